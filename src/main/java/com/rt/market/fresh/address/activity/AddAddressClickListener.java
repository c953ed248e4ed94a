/*
 * Handles a tap on the add-address button in AddressListActivity. It opens AddAddressActivity with
 * REQUEST_CODE_ADD, unless the address list is already over its cap, in which case it shows the
 * max-address dialog instead.
 */
package com.rt.market.fresh.address.activity;

import android.view.View;

class AddAddressClickListener implements View.OnClickListener {
    final AddressListActivity activity;

    AddAddressClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.addressItems != null && this.activity.addressItems.size() > 0) {
            // With hasNonDeliverable set, the cap rises by one: 21 items still opens the editor,
            // and only 22 shows the dialog. Without the flag, 21 items already shows the dialog.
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
