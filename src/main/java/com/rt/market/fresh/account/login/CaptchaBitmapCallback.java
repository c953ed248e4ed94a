package com.rt.market.fresh.account.login;

import android.graphics.Bitmap;

import lib.core.net.BitmapCallback;

class CaptchaBitmapCallback extends BitmapCallback {

    final PicCaptchaCallback picCallback;

    CaptchaBitmapCallback(final PicCaptchaCallback picCallback) {
        this.picCallback = picCallback;
    }

    @Override
    public void onSucceed(int what, Object bean) {
        onBitmapSucceed(what, (Bitmap) bean);
    }

    @Override
    public void onBitmapSucceed(int what, Bitmap bitmap) {
        super.onBitmapSucceed(what, bitmap);
        // Reaches the fragment through the PicCaptchaCallback that created this callback.
        picCallback.fragment.piccodeImage.setImageBitmap(bitmap);
    }
}
