package com.rt.market.fresh.address.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.address.bean.AddressInfo;

/**
 * Dialog handler whose two buttons lead to different actions, deletion and setting the default.
 */
class SubmitOrderDeleteDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderAddressListActivity activity;
    final AddressInfo info;
    final boolean isDefault;

    SubmitOrderDeleteDialogCallback(SubmitOrderAddressListActivity submitOrderAddressListActivity, AddressInfo addressInfo, boolean isDefault) {
        this.activity = submitOrderAddressListActivity;
        this.info = addressInfo;
        this.isDefault = isDefault;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        // onNegative closes the dialog and then deletes the address.
        dialog.dismiss();
        this.activity.deleteAddress(this.info);
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // onPositive closes the dialog and requests setDefault with the stored isDefault flag.
        dialog.dismiss();
        this.activity.updateDefault(this.info, this.isDefault);
    }
}
