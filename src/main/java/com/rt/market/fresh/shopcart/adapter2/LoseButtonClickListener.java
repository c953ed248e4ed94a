package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

/**
 * 购物车清空按钮点击事件
 */

class LoseButtonClickListener implements View.OnClickListener {

    final ShopcartLoseButtonAdapter adapter;

    LoseButtonClickListener(ShopcartLoseButtonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // With no listener the button does nothing. Otherwise it asks to clear the lost products.
        if(adapter.listener != null) {
            adapter.listener.onClearLoseProducts();
        }
    }

}
