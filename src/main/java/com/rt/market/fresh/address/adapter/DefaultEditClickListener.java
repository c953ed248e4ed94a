/*
 * Attached to the edit button of out-of-range order rows. It forwards the tap to onEditClicked and
 * does nothing while the adapter has no action listener.
 */
package com.rt.market.fresh.address.adapter;

import android.view.View;

class DefaultEditClickListener implements View.OnClickListener {

    final AddressListAdapter adapter;

    DefaultEditClickListener(AddressListAdapter addressListAdapter) {
        this.adapter = addressListAdapter;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.actionListener != null) {
            this.adapter.actionListener.onEditClicked(view);
        }
    }
}
