/*
 * Forwards a tap on an in-range management row's delete button to onDeletClicked. The clicked view
 * carries that row's AddressInfo as its tag.
 */
package com.rt.market.fresh.address.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final AddressListAdapter adapter;

    DeleteClickListener(AddressListAdapter addressListAdapter) {
        this.adapter = addressListAdapter;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.actionListener != null) {
            this.adapter.actionListener.onDeletClicked(view);
        }
    }
}
