/*
 * Handles the reply to BindPhoneActivity's SMS code request. Success starts the activity's
 * countdown. Failure shows errMsg and resets the get-code button so the user can ask again.
 */
package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.account.bean.SmsCaptchaBean;
import lib.core.util.ToastUtils;

class BindPhoneSmsCallback extends lib.core.http.RequestCallback {

    final BindPhoneActivity activity;

    BindPhoneSmsCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int requestId, Object object) {
        // The SmsCaptchaBean cast is passed on but never read; only the arrival of a successful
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
        ToastUtils.show(errMsg);
        activity.resetGetCodeButton();
    }
}
