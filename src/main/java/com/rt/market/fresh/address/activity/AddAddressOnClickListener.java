/*
 * Handles an add-address click from AddressListActivity with the same cap check as
 * AddAddressClickListener. Past the cap it shows showMaxAddressDialog; otherwise it starts
 * AddAddressActivity with REQUEST_CODE_ADD.
 */
package com.rt.market.fresh.address.activity;

import android.view.View;

class AddAddressOnClickListener implements View.OnClickListener {
    final AddressListActivity activity;

    AddAddressOnClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty list skips the check and always opens the editor. Otherwise the limit is
        // 21 with hasNonDeliverable and 20 without, so 21 items blocks only when the flag is
        // unset.
        if (this.activity.addressItems != null && this.activity.addressItems.size() > 0) {
            if (this.activity.hasNonDeliverable) {
                if (this.activity.addressItems.size() > 21) {
                    this.activity.showMaxAddressDialog();
                    return;
                }
            } else if (this.activity.addressItems.size() > 20) {
                this.activity.showMaxAddressDialog();
                return;
            }
        }
        AddAddressActivity.startAddDefault(this.activity, AddressListActivity.REQUEST_CODE_ADD);
    }
}
