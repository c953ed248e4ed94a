/*
 * Handles the mail-code request of ForgetPwdFragment: a non-empty response is parsed as
 * MailCaptchaBean, error code 0 starts the 60-second countdown, any other code resets the button,
 * and a non-empty errorDesc is toasted either way.
 */
package com.rt.market.fresh.account.login;

import lib.core.util.JsonParser;
import com.rt.market.fresh.account.bean.MailCaptchaBean;
import com.rt.market.fresh.common.bean.FMResponse;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class MailCaptchaCallback extends RequestCallback {

    final ForgetPwdFragment fragment;

    MailCaptchaCallback(final ForgetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int what, Object bean) {
        super.onSucceed(what, bean);
        if (!CollectionUtils.isEmpty(bean)) {
            // Parses bean.toString(), so the response object must print as the JSON text.
            FMResponse response = JsonParser.fromJson(bean.toString(), MailCaptchaBean.class);
            if (response.errorCode == 0) {
                fragment.startCountdown();
            } else {
                fragment.resetCountdown();
            }
            if (!CollectionUtils.isEmpty(response.errorDesc)) {
                ToastUtils.show(response.errorDesc);
            }
        }
    }
}
