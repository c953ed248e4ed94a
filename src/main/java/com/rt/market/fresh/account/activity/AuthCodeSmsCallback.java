/*
 * Handles the reply to AuthCodeActivity's SMS code request. Success starts the activity's
 * countdown. Failure shows the error text when there is one, then resets the get-code button so
 * another code can be requested.
 */
package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.account.bean.SmsCaptchaBean;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class AuthCodeSmsCallback extends lib.core.http.RequestCallback {

    final AuthCodeActivity activity;

    AuthCodeSmsCallback(AuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int requestId, Object object) {
        // The reply is cast to SmsCaptchaBean, but none of its fields are read; only a successful
        // reply matters.
        handleSmsCaptcha(requestId,  (SmsCaptchaBean) object);
    }

    public void handleSmsCaptcha(int requestId,  SmsCaptchaBean object) {
        super.onSucceed(requestId, object);
        activity.startCountdown();
    }

    @Override
    public void onFailed(int requestId, int errcode, String errMsg) {
        super.onFailed(requestId, errcode, errMsg);
        if (!CollectionUtils.isEmpty(errMsg)) {
            ToastUtils.show(errMsg);
        }
        activity.resetGetCodeButton();
    }
}
