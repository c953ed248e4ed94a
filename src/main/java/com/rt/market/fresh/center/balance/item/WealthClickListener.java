package com.rt.market.fresh.center.balance.item;

import android.view.View;

/**
 * Tapping withdraw calls onActivate on whatever listener the adapter holds at that moment.
 */
class WealthClickListener implements View.OnClickListener {

    final WealthAdapter adapter;

    WealthClickListener(final WealthAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        adapter.callback.onActivate();
    }
}
