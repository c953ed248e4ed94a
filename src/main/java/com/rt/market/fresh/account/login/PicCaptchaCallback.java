/*
 * Fetches the picture captcha for ForgetPwdFragment in two steps: the response, cast to
 * PicCaptchaBean, supplies captchaUrl, which CaptchaApi.requestUrl loads through a
 * CaptchaBitmapCallback that puts the image on the fragment. A failed request toasts a non-empty
 * reason.
 */
package com.rt.market.fresh.account.login;

import com.rt.market.fresh.account.api.CaptchaApi;
import com.rt.market.fresh.account.bean.PicCaptchaBean;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class PicCaptchaCallback extends RequestCallback {

    /**
     * CaptchaBitmapCallback reads this to reach piccodeImage.
     */
    final ForgetPwdFragment fragment;

    PicCaptchaCallback(final ForgetPwdFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSucceed(int what, Object bean) {
        // The cast throws ClassCastException if the response is not a PicCaptchaBean.
        onPicCaptchaSucceed(what, (PicCaptchaBean) bean);
    }

    public void onPicCaptchaSucceed(int what, PicCaptchaBean bean) {
        super.onSucceed(what, bean);
        if (!CollectionUtils.isEmpty(bean)) {
            String url = bean.captchaUrl;
            // Only a non-empty bean starts the image download.
            CaptchaApi.getInstance().requestUrl(url, new CaptchaBitmapCallback(this));
        }
    }

    @Override
    public void onFailed(int what, int statusCode, String failReason) {
        super.onFailed(what, statusCode, failReason);
        if (!CollectionUtils.isEmpty(failReason)) {
            ToastUtils.show(failReason);
        }
    }
}
