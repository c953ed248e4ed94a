/*
 * Receives the downloaded selected-state image of a bottom tab icon. The bitmap is stored as a tag
 * on the icon view, then MainActivity.applyTabIconStates rebuilds the icon, using it for the
 * selected and pressed states.
 */
package com.rt.market.fresh.home.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.rt.market.fresh.R;

import lib.core.http.BitmapCallback;

class SelectedIconLoader extends BitmapCallback {
    final MainActivity activity;
    final ImageView iconView;

    SelectedIconLoader(MainActivity activity, ImageView imageView) {
        this.activity = activity;
        this.iconView = imageView;
    }

    @Override
    public void onSucceed(int id, Object result) {
        // The result arrives as an Object; it is cast and passed to onBitmapLoaded so both entry
        // points share the tagging step.
        Bitmap bitmap = (Bitmap) result;
        onBitmapLoaded(id, bitmap);
    }

    @Override
    public void onBitmapLoaded(int id, Bitmap bitmap) {
        super.onBitmapLoaded(id, bitmap);
        // A null bitmap leaves the icon unchanged.
        if (bitmap != null) {
            iconView.setTag(R.id.tab_view_tag_select, bitmap);
            activity.applyTabIconStates(iconView);
        }
    }
}
