/*
 * Forwards a click to onDefaultChecked on the list adapter's actionListener. The field is read at
 * click time, and the click is skipped while it is null.
 */
package com.rt.market.fresh.address.adapter;

import android.view.View;

class DefaultCheckListener implements View.OnClickListener {

    private final AddressListAdapter adapter;

    DefaultCheckListener(AddressListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onDefaultChecked(v);
        }
    }

}
