/*
 * Loader callback for one gallery page. A successful result is cast to a Bitmap and shown in the
 * page's ZoomImageView. A null bitmap leaves the placeholder in place.
 */
package com.rt.market.fresh.detail.a;

import android.graphics.Bitmap;
import android.widget.ImageView;

import lib.component.photo.ZoomImageView;
import lib.core.http.BitmapCallback;

/**
 * Callback to update the image view with the loaded image for the URL.
 */
class ImageLoadCallback extends BitmapCallback {
    final ZoomImageView imageView;
    final GalleryPagerAdapter adapter;

    ImageLoadCallback(final GalleryPagerAdapter adapter,
            final ZoomImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onSucceed(final int id, final Object data) {
        // The payload is cast directly, so a non-Bitmap result throws ClassCastException.
        onBitmapLoaded(id, (Bitmap) data);
    }

    @Override
    public void onBitmapLoaded(final int id, final Bitmap bitmap) {
        if (bitmap != null) {
            // Switches from the placeholder's CENTER_INSIDE so the loaded photo scales to fit the
            // page.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(bitmap);
        }
    }
}
