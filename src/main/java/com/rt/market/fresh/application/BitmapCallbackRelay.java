/*
 * Adapts generic bitmap-load results into typed Bitmap calls and passes each success or failure on
 * to the owning request's config.callback after the base class has handled it. The generic
 * onSucceed and onFailed cast data to Bitmap and reroute through onBitmapLoaded and
 * onBitmapFailed.
 */
package com.rt.market.fresh.application;

import android.graphics.Bitmap;

import lib.core.http.BitmapCallback;

class BitmapCallbackRelay extends BitmapCallback {

    final ApiRequest owner;

    BitmapCallbackRelay(ApiRequest apiRequest) {
        this.owner = apiRequest;
    }

    @Override
    public void onFailed(int requestId, int errorCode, String desc, Object data) {
        onBitmapFailed(requestId, errorCode, desc, (Bitmap) data);
    }

    @Override
    public void onSucceed(int requestId, Object data) {
        onBitmapLoaded(requestId, (Bitmap) data);
    }

    @Override
    public void onBitmapLoaded(int requestId, Bitmap data) {
        super.onBitmapLoaded(requestId, data);
        // A non-null callback must itself be a BitmapCallback, or the cast below throws.
        if (this.owner.config.callback != null) {
            ((BitmapCallback) this.owner.config.callback).onBitmapLoaded(requestId, data);
        }
    }

    @Override
    public void onBitmapFailed(int requestId, int errorCode, String desc, Bitmap bmp) {
        super.onBitmapFailed(requestId, errorCode, desc, bmp);
        if (this.owner.config.callback != null) {
            ((BitmapCallback) this.owner.config.callback).onBitmapFailed(requestId, errorCode, desc, bmp);
        }
    }
}
