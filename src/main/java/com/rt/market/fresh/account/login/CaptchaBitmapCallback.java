/*
 * Shows a downloaded captcha image: a bitmap response, whether it arrives through onSucceed or
 * onBitmapLoaded, ends up in piccodeImage of the ForgetPwdFragment held by the PicCaptchaCallback.
 */
package com.rt.market.fresh.account.login;

import android.graphics.Bitmap;

import lib.core.http.BitmapCallback;

class CaptchaBitmapCallback extends BitmapCallback {

    final PicCaptchaCallback picCallback;

    CaptchaBitmapCallback(final PicCaptchaCallback picCallback) {
        this.picCallback = picCallback;
    }

    @Override
    public void onSucceed(int what, Object bean) {
        // The cast throws ClassCastException if the response object is not a Bitmap.
        onBitmapLoaded(what, (Bitmap) bean);
    }

    @Override
    public void onBitmapLoaded(int what, Bitmap bitmap) {
        super.onBitmapLoaded(what, bitmap);
        picCallback.fragment.piccodeImage.setImageBitmap(bitmap);
    }
}
