/*
 * Handles the picture-captcha request that RechargeBindFragment.requestPicCode sends. On success
 * it downloads the image at the returned captchaUrl as a bitmap, and CaptchaImageCallback then
 * displays it.
 */
package com.rt.market.fresh.center.fragment;

import com.rt.market.fresh.account.bean.PicCaptchaBean;
import com.rt.market.fresh.application.ApiRequest;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;

class PicCaptchaCallback extends RequestCallback {

    final RechargeBindFragment fragment;

    PicCaptchaCallback(RechargeBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int what, Object data) {
        onCaptchaSucceed(what, (PicCaptchaBean) data);
    }

    public void onCaptchaSucceed(int what, PicCaptchaBean data) {
        super.onSucceed(what, data);
        // If CollectionUtils reports the bean as empty, no image request is made and the image
        // view keeps whatever it showed before.
        if (!CollectionUtils.isEmpty(data)) {
            String imageUrl = data.captchaUrl;
            ApiRequest.RequestBuilder apiRequest = new ApiRequest.RequestBuilder(imageUrl);
            apiRequest.setBitmapResult(true);
            apiRequest.setTimeout(1000);
            // The image callback gets this object so it can reach fragment.picCodeView.
            apiRequest.setCallback(new CaptchaImageCallback(this));
            apiRequest.build().execute();
        }
    }

    @Override
    public void onFailed(int what, int rspCode, String rspDesc) {
        // A failed captcha request only defers to the base class, so no new image is loaded.
        super.onFailed(what, rspCode, rspDesc);
    }
}
