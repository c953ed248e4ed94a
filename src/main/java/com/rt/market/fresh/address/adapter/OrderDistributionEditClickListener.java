/*
 * Routes the click to the list adapter's actionListener.onEditClicked when one is set, looking the
 * listener up on each click rather than at construction.
 */
package com.rt.market.fresh.address.adapter;

import android.view.View;

class OrderDistributionEditClickListener implements View.OnClickListener {

    private final AddressListAdapter adapter;

    OrderDistributionEditClickListener(AddressListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onEditClicked(v);
        }
    }

}
