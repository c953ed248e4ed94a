/*
 * Shows the downloaded picture captcha in the bind screen's captcha image view. PicCaptchaCallback
 * starts the download, and this callback reaches the view through that callback's fragment.
 */
package com.rt.market.fresh.center.fragment;

import android.graphics.Bitmap;

import lib.core.http.BitmapCallback;

class CaptchaImageCallback extends BitmapCallback {

    final PicCaptchaCallback callback;

    CaptchaImageCallback(PicCaptchaCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSucceed(int what, Object data) {
        // The library delivers the result as an Object, so it is cast to Bitmap and passed on to
        // onBitmapLoaded.
        onBitmapLoaded(what, (Bitmap) data);
    }

    @Override
    public void onBitmapLoaded(int what, Bitmap bitmap) {
        super.onBitmapLoaded(what, bitmap);
        callback.fragment.picCodeView.setImageBitmap(bitmap);
    }
}
