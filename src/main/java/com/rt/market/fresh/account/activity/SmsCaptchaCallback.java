/*
 * Handles the reply to an SMS-code request from the set-login-password screen. Success starts the
 * activity's resend countdown. Failure toasts the message and resets the get-code button so that
 * another code can be requested.
 */
package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.account.bean.SmsCaptchaBean;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class SmsCaptchaCallback extends RequestCallback {
    final SetLoginPwdActivity activity;

    SmsCaptchaCallback(SetLoginPwdActivity setLoginPwdActivity) {
        super();
        this.activity = setLoginPwdActivity;
    }

    @Override
    public final void onSucceed(int requestId, Object object) {
        this.handleSmsCaptcha(requestId, ((SmsCaptchaBean) object));
    }

    public void handleSmsCaptcha(int requestId, SmsCaptchaBean bean) {
        super.onSucceed(requestId, bean);
        // The countdown starts only once the request succeeds.
        this.activity.startCountDown();
    }

    @Override
    public final void onFailed(int requestId, int errorCode, String errorMsg) {
        ToastUtils.show(errorMsg);
        this.activity.resetSscodeButton();
    }
}
