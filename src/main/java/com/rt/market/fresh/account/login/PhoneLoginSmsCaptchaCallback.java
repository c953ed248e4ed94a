/*
 * Handles the phone-login fragment's SMS-captcha request: success starts the fragment's countdown,
 * and failure shows any server message and resets it.
 */
package com.rt.market.fresh.account.login;

import com.rt.market.fresh.account.bean.SmsCaptchaBean;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class PhoneLoginSmsCaptchaCallback extends RequestCallback {

    final PhoneLoginFragment owner;

    PhoneLoginSmsCaptchaCallback(PhoneLoginFragment owner){
        this.owner = owner;
    }

    @Override
    public void onSucceed(int what, Object result) {
        // The cast requires the result to be an SmsCaptchaBean; any other type throws
        // ClassCastException here.
        handleCaptchaSucceed(what, (SmsCaptchaBean) result);
    }

    public void handleCaptchaSucceed(int what, SmsCaptchaBean result) {
        super.onSucceed(what, result);

        owner.startCountdown();
    }

    @Override
    public void onFailed(int what, int httpCode, String message) {
        super.onFailed(what, httpCode, message);

        if (!CollectionUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
        // 重置发送验证码
        owner.resetCountdown();
    }
}
