/*
 * Handles the unbind screen's SMS code request. Success starts the fragment's resend countdown.
 * Failure calls resetSendCode, which clears the sending flag so the link works again.
 */
package com.rt.market.fresh.center.fragment;

import com.rt.market.fresh.account.bean.SmsCaptchaBean;

import lib.core.http.RequestCallback;

class SmsCallback extends RequestCallback {

    final RechargeUnbindFragment fragment;

    SmsCallback(RechargeUnbindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int what, Object data) {
        onSmsSucceed(what, (SmsCaptchaBean) data);
    }

    public void onSmsSucceed(int what, SmsCaptchaBean data) {
        super.onSucceed(what, data);
        fragment.startCountdown();

    }

    @Override
    public void onFailed(int what, int rspCode, String rspDesc) {
        super.onFailed(what, rspCode, rspDesc);
        fragment.resetSendCode();
    }
}
