package com.rt.market.fresh.address.adapter;

import android.view.View;

/**
 * Forwards a click to the adapter's actionListener, read at click time; does nothing while it is
 * null.
 */
class ItemClickListener implements View.OnClickListener {

    private final AddressListAdapter that;

    ItemClickListener(AddressListAdapter adapter) {
        this.that = adapter;
    }

    @Override
    public void onClick(View v) {
        if (that.actionListener != null) {
            that.actionListener.onClicked(v);
        }
    }

}
