/*
 * Handles the bind screen's card validation. The raw response string is parsed as FMResponse. A
 * SUCCESS code opens the confirm dialog with errorDesc as its message. Any other code, or a failed
 * request, shows a toast, loads a new captcha and clears and focuses the captcha input. The
 * loading dialog covers the request from start to finish.
 */
package com.rt.market.fresh.center.fragment;

import com.rt.market.fresh.common.bean.FMNetCode;
import com.rt.market.fresh.common.bean.FMResponse;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.JsonParser;
import lib.core.util.ToastUtils;

class ValidateBindCallback extends RequestCallback {
    final RechargeBindFragment fragment;

    ValidateBindCallback(RechargeBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestStart(int what) {
        LoadingDialogManager.getInstance().show(fragment,LoadingDialogManager.TYPE_NORMAL);
        super.onRequestStart(what);
    }

    @Override
    public void onSucceed(int what, Object data) {
        super.onSucceed(what, data);
        // The cast assumes this request returns the raw JSON body as a String.
        FMResponse fmResponse=JsonParser.getInstance().fromJson((String) data,FMResponse.class);
        if (fmResponse.errorCode==FMNetCode.SUCCESS){
            // On success, errorDesc serves as the confirmation prompt, and the card code and
            // captcha stay filled in for onConfirm.
            fragment.showConfirmDialog(fmResponse.errorDesc);
        }else {
            // This branch does the same as onFailed: the captcha shown is replaced and must be
            // typed again.
            ToastUtils.show(fmResponse.errorDesc);
            fragment.requestPicCode();
            fragment.picCodeInput.setText("");
            fragment.picCodeInput.requestFocus();
        }
    }

    @Override
    public void onFailed(int what, int rspCode, String rspDesc) {
        super.onFailed(what, rspCode, rspDesc);
        ToastUtils.show(rspDesc);
        fragment.requestPicCode();
        fragment.picCodeInput.setText("");
        fragment.picCodeInput.requestFocus();
    }

    @Override
    public void onResponseFinish(int what) {
        super.onResponseFinish(what);
        LoadingDialogManager.getInstance().dismissFor(fragment,false);
    }
}
