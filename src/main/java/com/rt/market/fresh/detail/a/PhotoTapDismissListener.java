/*
 * Tap listener for gallery pages that closes the hosting activity with a custom exit transition.
 */
package com.rt.market.fresh.detail.a;

import android.view.View;

import com.rt.market.fresh.R;

import lib.component.photo.ZoomAttacher;

/**
 * When we tap the photo, dismiss the whole activity
 */
class PhotoTapDismissListener implements ZoomAttacher.OnTapListener {

    final GalleryPagerAdapter adapter;

    PhotoTapDismissListener(final GalleryPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTap(final View view, final float x, final float y) {
        adapter.activity.finish();
        // Called right after finish() so the closing uses these two animation resources instead of
        // the default transition.
        adapter.activity.overridePendingTransition(R.anim.self, R.anim.activity_fade_out);
    }
}
