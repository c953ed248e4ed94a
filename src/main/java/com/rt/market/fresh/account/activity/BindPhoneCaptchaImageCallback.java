package com.rt.market.fresh.account.activity;

import android.graphics.Bitmap;

/**
 * Puts the downloaded captcha bitmap into the activity's picCodeImage, reached through the owning
 * callback.
 */
class BindPhoneCaptchaImageCallback extends lib.core.http.BitmapCallback {

    final BindPhonePicCaptchaCallback owner;

    BindPhoneCaptchaImageCallback(BindPhonePicCaptchaCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSucceed(int requestId, Object object) {
        handleImage(requestId, (Bitmap)object);
    }

    @Override
    public void handleImage(int i, Bitmap bitmap) {
        super.handleImage(i, bitmap);
        owner.activity.picCodeImage.setImageBitmap(bitmap);
    }
}
