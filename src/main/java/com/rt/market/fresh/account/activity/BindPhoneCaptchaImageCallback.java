/*
 * Last step of the picture-captcha chain in BindPhoneActivity. It receives the image fetched from
 * the captcha URL and puts it into the activity's picCodeImage, which it reaches through the
 * owning BindPhonePicCaptchaCallback.
 */
package com.rt.market.fresh.account.activity;

import android.graphics.Bitmap;

class BindPhoneCaptchaImageCallback extends lib.core.http.BitmapCallback {

    final BindPhonePicCaptchaCallback owner;

    BindPhoneCaptchaImageCallback(BindPhonePicCaptchaCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSucceed(int requestId, Object object) {
        onBitmapLoaded(requestId, (Bitmap)object);
    }

    @Override
    public void onBitmapLoaded(int requestId, Bitmap bitmap) {
        super.onBitmapLoaded(requestId, bitmap);
        owner.activity.picCodeImage.setImageBitmap(bitmap);
    }
}
