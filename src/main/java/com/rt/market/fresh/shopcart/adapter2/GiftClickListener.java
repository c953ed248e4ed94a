/*
 * Forwards a tap on a gift row to the adapter's action listener as onGiftClick with that adapter's
 * gift, and does nothing when no listener is set.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

/**
 * 赠品点击逻辑
 */

class GiftClickListener implements View.OnClickListener {

    final ShopcartGiftAdapter adapter;

    GiftClickListener(ShopcartGiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null) {
            adapter.listener.onGiftClick(adapter.gift);
        }
    }

}
