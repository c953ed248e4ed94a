/*
 * Forwards a tap on a thumbnail's delete icon to the adapter's OnImageDeleteListener, with the
 * position captured when the row was bound.
 */
package com.rt.market.fresh.center.picker;

import android.view.View;

class ImageDeleteClickListener implements View.OnClickListener {
    final ImageGridAdapter outer;
    final int position;

    ImageDeleteClickListener(ImageGridAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        outer.listener.onDelete(position);
    }
}
