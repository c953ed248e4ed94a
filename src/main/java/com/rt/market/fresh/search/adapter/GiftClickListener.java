/*
 * Per-row click handler for gift rows. On each click it reads the GiftInfo tagged on the row view
 * and passes it to the adapter's current gift listener.
 */
package com.rt.market.fresh.search.adapter;

import android.view.View;

import com.rt.market.fresh.search.bean.GiftInfo;

class GiftClickListener implements View.OnClickListener {
    final GiftAdapter.GiftViewHolder holder;
    final GiftAdapter adapter;
    final View view;

    GiftClickListener(GiftAdapter.GiftViewHolder holder, GiftAdapter adapter, View view) {
        this.holder = holder;
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // When no listener is set, the click is ignored.
        if (adapter.clickListener != null) {
            // Reading the tag at click time means a recycled row reports the gift it is bound to
            // now.
            adapter.clickListener.onGiftClick((GiftInfo) view.getTag());
        }
    }
}
