package com.rt.market.fresh.account.activity;

import android.graphics.Bitmap;

/**
 * Puts the downloaded captcha bitmap into the activity's picCodeImage, reaching the activity
 * through the owning pic-captcha callback.
 */
class SetPayPwdCaptchaImageCallback extends lib.core.http.BitmapCallback {

    final SetPayPwdPicCaptchaCallback owner;

    SetPayPwdCaptchaImageCallback(SetPayPwdPicCaptchaCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSucceed(int requestId, Object object) {
        handleImage(requestId, (Bitmap)object);
    }

    @Override
    public void handleImage(int requestId, Bitmap object) {
        super.handleImage(requestId, object);
        owner.activity.picCodeImage.setImageBitmap(object);
    }
}
