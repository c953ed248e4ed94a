/*
 * Calls onGoShopping on the empty-cart adapter's listener when its button is tapped, if a listener
 * exists.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final EmptyAdapter adapter;

    EmptyClickListener(EmptyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null) {
            adapter.listener.onGoShopping();
        }
    }
}
