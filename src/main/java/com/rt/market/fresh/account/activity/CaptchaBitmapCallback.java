/*
 * Shows a downloaded captcha bitmap in the picture-code image of the activity that it reaches
 * through the PicCaptchaCallback that created it.
 */
package com.rt.market.fresh.account.activity;

import android.graphics.Bitmap;

import lib.core.http.BitmapCallback;

class CaptchaBitmapCallback extends BitmapCallback {
    final PicCaptchaCallback captchaCallback;

    CaptchaBitmapCallback(PicCaptchaCallback picCaptchaCallback) {
        super();
        this.captchaCallback = picCaptchaCallback;
    }

    @Override
    public final void onSucceed(int requestId, Object object) {
        // Casts the generic result to a Bitmap and routes it through onBitmapLoaded, so the
        // superclass handling runs before the image is set.
        this.onBitmapLoaded(requestId, (Bitmap) object);
    }

    @Override
    public void onBitmapLoaded(int requestId, Bitmap bitmap) {
        super.onBitmapLoaded(requestId, bitmap);
        this.captchaCallback.activity.picCodeImage.setImageBitmap(bitmap);
    }
}
