/*
 * Last step of the picture-captcha chain in SetPayPwdActivity. It receives the image fetched from
 * the captcha URL and puts it into the activity's picCodeImage, which it reaches through the
 * owning SetPayPwdPicCaptchaCallback.
 */
package com.rt.market.fresh.account.activity;

import android.graphics.Bitmap;

class SetPayPwdCaptchaImageCallback extends lib.core.http.BitmapCallback {

    final SetPayPwdPicCaptchaCallback owner;

    SetPayPwdCaptchaImageCallback(SetPayPwdPicCaptchaCallback owner) {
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
