/*
 * Reports a checkbox tap to the adapter's listener as a checked-state change for the adapter's
 * product.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

class CheckClickListener implements View.OnClickListener {

    final ShopcartMainAdapter adapter;
    final ShopcartMainAdapter.MainViewHolder holder;

    CheckClickListener(ShopcartMainAdapter adapter, ShopcartMainAdapter.MainViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles itself before its click listener runs, so this reads the new state,
        // not the old one.
        boolean checked = holder.checkBox.isChecked();
        if(adapter.listener != null) {
            adapter.listener.onCheckChanged(adapter.product, checked);
        }
    }
}
