/*
 * Reports a tap on a product row's top area as onMerchandiseClick with the adapter's product, and
 * skips the call when no listener is set.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

/**
 * 商品点击事件
 */

class MainItemClickListener implements View.OnClickListener {

    final ShopcartMainAdapter adapter;

    MainItemClickListener(ShopcartMainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null) {
            adapter.listener.onMerchandiseClick(adapter.product);
        }
    }

}
