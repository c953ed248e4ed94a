/*
 * Handles the phone-and-captcha verification request for RechargeUnbindFragment. A loading dialog
 * is shown in onRequestStart and dismissed in onResponseFinish. The reply's errorCode chooses the
 * outcome: the confirm dialog, clearing the captcha field, or a toast.
 */
package com.rt.market.fresh.center.fragment;

import com.rt.market.fresh.common.bean.FMNetCode;
import com.rt.market.fresh.common.bean.FMResponse;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.util.JsonParser;
import lib.core.util.ToastUtils;
import lib.core.http.RequestCallback;

class LoginCallback extends RequestCallback {

    final RechargeUnbindFragment fragment;

    LoginCallback(RechargeUnbindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestStart(int requestTag) {
        LoadingDialogManager.getInstance().show(fragment, LoadingDialogManager.TYPE_NORMAL);
        //开始请求
        super.onRequestStart(requestTag);

    }

    @Override
    public void onSucceed(int requestTag, Object result) {
        // Only the envelope is parsed from the raw result; body is ignored, and only errorCode and
        // errorDesc are used.
        super.onSucceed(requestTag, result);
        //请求成功
        FMResponse sscodeResponse = JsonParser.getInstance().fromJson((String) result, FMResponse.class);
        // 成功验证手机号以及验证码
        if (sscodeResponse.errorCode == FMNetCode.SUCCESS) {
            // On success, the server's errorDesc becomes the confirm dialog's message.
            fragment.showConfirmDialog(sscodeResponse.errorDesc);
        } else if (sscodeResponse.errorCode == FMNetCode.ERROR_CODE_INVALIDE_CAPTCHA) {
            ToastUtils.show(sscodeResponse.errorDesc);
            // A wrong captcha clears the code field and refocuses it, so the user can retype at
            // once.
            fragment.phoneCodeInput.setText("");
            fragment.phoneCodeInput.requestFocus();
        } else {
            //其他错误原因
            ToastUtils.show(sscodeResponse.errorDesc);
        }
    }

    @Override
    public void onFailed(int requestTag, int errCode, String errDesc) {
        // A request failure shows only its description; the dialog is left for onResponseFinish to
        // close.
        super.onFailed(requestTag, errCode, errDesc);
        ToastUtils.show(errDesc);
    }

    @Override
    public void onResponseFinish(int requestTag) {
        super.onResponseFinish(requestTag);
        // Dismissing here rather than in onSucceed or onFailed pairs with the show in
        // onRequestStart.
        LoadingDialogManager.getInstance().dismissFor(fragment, false);
    }

}
