package com.rt.market.fresh.address.adapter;

import android.view.View;

/**
 * Sends the click to onEditClicked, the same callback OrderDistributionEditClickListener uses;
 * ignored while actionListener is null.
 */
class EditLinkClickListener implements View.OnClickListener {

    private final AddressListAdapter adapter;

    EditLinkClickListener(AddressListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onEditClicked(v);
        }
    }

}
