/*
 * Handles the reply to SetPayPwdActivity's SMS code request. Success starts the countdown. Failure
 * shows errMsg and resets the code button so another code can be requested.
 */
package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.account.bean.SmsCaptchaBean;

class SetPayPwdSmsCaptchaCallback extends lib.core.http.RequestCallback {

    final SetPayPwdActivity activity;

    SetPayPwdSmsCaptchaCallback(SetPayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int requestId, Object object) {
        // The SmsCaptchaBean is passed on but never read; only a successful reply matters.
        handleSmsCaptcha(requestId,  (SmsCaptchaBean) object);
    }

    public void handleSmsCaptcha(int requestId,  SmsCaptchaBean object) {
        super.onSucceed(requestId, object);
        activity.startCountdown();
    }

    @Override
    public void onFailed(int requestId, int errcode, String errMsg) {
        lib.core.util.ToastUtils.show(errMsg);
        activity.resetSscodeButton();
    }

}
