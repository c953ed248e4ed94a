/*
 * Button callback for the delete-address confirmation in AddressListActivity. Confirming sends the
 * delete request for the stored address, and cancelling only closes the dialog.
 */
package com.rt.market.fresh.address.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.address.bean.AddressInfo;

class DeleteAddressDialogCallback extends MaterialDialog.ButtonCallback {
    final AddressListActivity activity;
    final AddressInfo addressInfo;

    DeleteAddressDialogCallback(AddressListActivity activity, AddressInfo addressInfo) {
        this.activity = activity;
        this.addressInfo = addressInfo;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        dialog.dismiss();
        // DeleteAddressCallback gets this object so it can reach the activity through the activity
        // field.
        this.activity.addressModel.deleteAddress("2", this.addressInfo.addrId, new DeleteAddressCallback(this));
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
