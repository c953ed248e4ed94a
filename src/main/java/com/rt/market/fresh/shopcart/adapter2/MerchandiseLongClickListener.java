/*
 * Reports a long press on the adapter's product to its listener.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

class MerchandiseLongClickListener implements View.OnLongClickListener {

    final ShopcartMainAdapter adapter;

    MerchandiseLongClickListener(ShopcartMainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        if(adapter.listener != null) {
            adapter.listener.onMerchandiseLongClick(adapter.product);
        }
        // Returning true consumes the long press even with no listener, so no ordinary click
        // follows it.
        return true;
    }
}
