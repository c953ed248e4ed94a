/*
 * Rewrites a product name once, just before its first draw, using the text returned by the
 * adapter's formatName.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.text.TextUtils;
import android.view.ViewTreeObserver;

class PreDrawTextListener implements ViewTreeObserver.OnPreDrawListener {

    final ShopcartMainAdapter adapter;
    final ShopcartMainAdapter.MainViewHolder holder;

    PreDrawTextListener(ShopcartMainAdapter adapter, ShopcartMainAdapter.MainViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the rewrite runs only once; otherwise the redraw caused by setText
        // would fire it again.
        holder.nameView.getViewTreeObserver().removeOnPreDrawListener(this);
        String formatTitle = adapter.formatName(holder.nameView);
        if (!TextUtils.isEmpty(formatTitle)) {
            holder.nameView.setText(formatTitle);
        }
        // Returning true lets this frame draw.
        return true;
    }
}
