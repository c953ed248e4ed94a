/*
 * Handles the recharge request for RechargeUnbindFragment. A loading dialog is shown when the
 * request starts and dismissed when the response finishes, however it ended. Success shows the
 * result, restores the send-code button and clears the phone, phone-code and code inputs; failure
 * only toasts the server message.
 */
package com.rt.market.fresh.center.fragment;

import com.rt.market.fresh.center.bean.RechargeResponse;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.util.ToastUtils;
import lib.core.http.RequestCallback;

class RechargeCallback extends RequestCallback {

    final RechargeUnbindFragment fragment;

    RechargeCallback(RechargeUnbindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestStart(int requestTag) {
        super.onRequestStart(requestTag);
        LoadingDialogManager.getInstance().show(fragment, LoadingDialogManager.TYPE_NORMAL);
    }

    @Override
    public void onSucceed(int requestTag, Object result) {
        // The result is cast to RechargeResponse, so the request must be built with that response
        // class.
        onRechargeSucceed(requestTag, (RechargeResponse) result);
    }

    public void onRechargeSucceed(int requestTag, RechargeResponse rechargeResponse) {
        super.onSucceed(requestTag, rechargeResponse);
        fragment.showRechargeResult(rechargeResponse);
        fragment.resetSendCode();
        fragment.phoneInput.setText(null);
        fragment.phoneCodeInput.setText(null);
        fragment.codeInput.setText(null);
    }

    @Override
    public void onFailed(int requestTag, int errCode, String errDesc) {
        super.onFailed(requestTag, errCode, errDesc);
        ToastUtils.show(errDesc);
    }

    @Override
    public void onResponseFinish(int requestTag) {
        super.onResponseFinish(requestTag);
        LoadingDialogManager.getInstance().dismissFor(fragment, false);
    }
}
