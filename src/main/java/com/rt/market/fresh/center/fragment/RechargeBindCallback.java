/*
 * Handles the recharge request sent by the bind screen's onConfirm. A loading dialog stays up from
 * onRequestStart to onResponseFinish. On success it shows the result dialogs and clears both
 * inputs. On failure it shows the server message as a toast and clears and focuses only the
 * captcha input. Both outcomes request a new captcha image.
 */
package com.rt.market.fresh.center.fragment;

import com.rt.market.fresh.center.bean.RechargeResponse;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class RechargeBindCallback extends RequestCallback {

    final RechargeBindFragment fragment;

    RechargeBindCallback(RechargeBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int what, Object data) {
        // The library hands over the result as an Object; it is cast to RechargeResponse before
        // handling.
        onRechargeSucceed(what, (RechargeResponse) data);
    }

    public void onRechargeSucceed(int what, RechargeResponse data) {
        super.onSucceed(what, data);
        fragment.showRechargeResult(data);
        // After a successful recharge the old captcha image is replaced, and both inputs are
        // emptied for the next card.
        fragment.requestPicCode();
        fragment.picCodeInput.setText("");
        fragment.codeInput.setText("");
    }

    @Override
    public void onRequestStart(int what) {
        super.onRequestStart(what);
        LoadingDialogManager.getInstance().show(fragment,LoadingDialogManager.TYPE_NORMAL);
    }

    @Override
    public void onFailed(int what, int rspCode, String rspDesc) {
        super.onFailed(what, rspCode, rspDesc);
        ToastUtils.show(rspDesc);
        // On failure the card code is kept, so the user only needs to enter the new captcha.
        fragment.requestPicCode();
        fragment.picCodeInput.setText("");
        fragment.picCodeInput.requestFocus();
    }

    @Override
    public void onResponseFinish(int what) {
        super.onResponseFinish(what);
        // Closes the dialog opened in onRequestStart for this fragment, whether the request
        // succeeded or failed.
        LoadingDialogManager.getInstance().dismissFor(fragment,false);
    }
}
