/*
 * Passes a click to the list adapter's actionListener.onClicked. The listener is looked up at
 * click time, and the click is skipped if none is set.
 */
package com.rt.market.fresh.address.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    private final AddressListAdapter adapter;

    ItemClickListener(AddressListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onClicked(v);
        }
    }

}
