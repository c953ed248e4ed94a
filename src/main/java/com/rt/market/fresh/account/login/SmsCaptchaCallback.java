/*
 * Handles the SMS-code request of ForgetPwdFragment: any success starts the 60-second countdown
 * without checking the response content, and a failure toasts a non-empty reason and resets the
 * code button.
 */
package com.rt.market.fresh.account.login;

import com.rt.market.fresh.account.bean.SmsCaptchaBean;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class SmsCaptchaCallback extends RequestCallback {

    final ForgetPwdFragment fragment;

    SmsCaptchaCallback(final ForgetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int what, Object bean) {
        onSmsCaptchaSucceed(what, (SmsCaptchaBean) bean);
    }

    public void onSmsCaptchaSucceed(int what, SmsCaptchaBean bean) {
        super.onSucceed(what, bean);
        fragment.startCountdown();
    }

    @Override
    public void onFailed(int what, int statusCode, String failReason) {
        super.onFailed(what, statusCode, failReason);
        if (!CollectionUtils.isEmpty(failReason)) {
            ToastUtils.show(failReason);
        }
        // Runs even when failReason is empty, so every failure returns the button to its ready
        // state.
        fragment.resetCountdown();
    }
}
