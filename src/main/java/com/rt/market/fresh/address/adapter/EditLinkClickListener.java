package com.rt.market.fresh.address.adapter;

import android.view.View;

/**
 * Sends the click to onEditClicked, the same callback OrderDistributionEditClickListener uses;
 * ignored while actionListener is null.
 */
class EditLinkClickListener implements View.OnClickListener {

    private final AddressListAdapter that;

    EditLinkClickListener(AddressListAdapter adapter) {
        this.that = adapter;
    }

    @Override
    public void onClick(View v) {
        if (that.actionListener != null) {
            that.actionListener.onEditClicked(v);
        }
    }

}
