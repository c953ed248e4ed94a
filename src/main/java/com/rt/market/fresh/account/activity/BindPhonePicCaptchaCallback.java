/*
 * First step of loading a picture captcha for BindPhoneActivity. A successful reply gives a
 * PicCaptchaBean whose captchaUrl is fetched through CaptchaApi, and BindPhoneCaptchaImageCallback
 * then shows the image. A failure reaches only the base class, so the current image stays.
 */
package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.account.api.CaptchaApi;
import com.rt.market.fresh.account.bean.PicCaptchaBean;
import lib.core.util.CollectionUtils;

class BindPhonePicCaptchaCallback extends lib.core.http.RequestCallback {

    final BindPhoneActivity activity;

    BindPhonePicCaptchaCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int requestId, Object object) {
        handlePicCaptcha(requestId,  (PicCaptchaBean) object);
    }

    public void handlePicCaptcha(int requestId, PicCaptchaBean object) {
        super.onSucceed(requestId, object);
        // An empty bean ends the chain here and no image request is made.
        if (!CollectionUtils.isEmpty(object)) {
            String captchaUrl = object.captchaUrl;
            CaptchaApi.getInstance().requestUrl(captchaUrl, new BindPhoneCaptchaImageCallback(this));
        }
    }

    @Override
    public void onFailed(int requestId, int errcode, String errMsg) {
        super.onFailed(requestId, errcode, errMsg);
    }
}
