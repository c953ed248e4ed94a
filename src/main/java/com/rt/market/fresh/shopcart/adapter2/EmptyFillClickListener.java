/*
 * Calls onGoShopping on the fill adapter's listener when its button is tapped; nothing happens if
 * the listener is null.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

class EmptyFillClickListener implements View.OnClickListener {

    final EmptyFillAdapter adapter;

    EmptyFillClickListener(EmptyFillAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null) {
            adapter.listener.onGoShopping();
        }
    }
}
