/*
 * Receives the guide button image from the network request and shows it on the button, or hides
 * the button when loading fails.
 */
package com.rt.market.fresh.welcome.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import lib.core.http.BitmapCallback;

class GuideImageCallback extends BitmapCallback {
    final GuideAdapter outerAdapter;
    final ImageView imageView;

    GuideImageCallback(GuideAdapter adapter, ImageView view) {
        this.outerAdapter = adapter;
        this.imageView = view;
    }

    @Override
    public void onFailed(int id, int errorCode, String message, Object data) {
        // Generic request results are cast to Bitmap and routed to the bitmap hooks, so both paths
        // also pass through the base class handling.
        this.onBitmapFailed(id, errorCode, message, (Bitmap)data);
    }

    @Override
    public void onSucceed(int id, Object data) {
        this.onBitmapLoaded(id, (Bitmap)data);
    }

    @Override
    public void onBitmapLoaded(int id, Bitmap bitmap) {
        super.onBitmapLoaded(id, bitmap);
        this.imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(int id, int reason, String extra, Bitmap failedImg) {
        super.onBitmapFailed(id, reason, extra, failedImg);
        // Hiding on failure removes the button from the page, together with any click listener it
        // was given.
        this.imageView.setVisibility(View.GONE);
    }
}
