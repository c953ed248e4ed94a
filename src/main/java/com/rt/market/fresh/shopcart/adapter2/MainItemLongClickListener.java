/*
 * Reports a long press on a product row's top area as onMerchandiseLongClick with the adapter's
 * product, but only when a listener is set.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

/**
 * 商品区域长按点击事件
 */

class MainItemLongClickListener implements View.OnLongClickListener {

    final ShopcartMainAdapter adapter;

    MainItemLongClickListener(ShopcartMainAdapter adapter) {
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
