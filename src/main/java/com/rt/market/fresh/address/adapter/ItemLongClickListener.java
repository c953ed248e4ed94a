/*
 * Long-press handler for out-of-range order rows. Like the in-range handler, it passes the
 * adapter's selected address and true, and returns false to leave the press unconsumed.
 */
package com.rt.market.fresh.address.adapter;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

    final AddressListAdapter adapter;

    ItemLongClickListener(AddressListAdapter addressListAdapter) {
        this.adapter = addressListAdapter;
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.adapter.actionListener != null) {
            this.adapter.actionListener.onItemLongClicked(view, this.adapter.selectedAddress, true);
        }
        return false;
    }
}
