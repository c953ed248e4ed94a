package com.rt.market.fresh.address.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.address.bean.AddressInfo;

/**
 * Confirmation for setting an address as default.
 */
class SubmitOrderSetDefaultDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderAddressListActivity activity;
    final AddressInfo info;
    final boolean isDefault;

    SubmitOrderSetDefaultDialogCallback(SubmitOrderAddressListActivity submitOrderAddressListActivity, AddressInfo addressInfo, boolean isDefault) {
        this.activity = submitOrderAddressListActivity;
        this.info = addressInfo;
        this.isDefault = isDefault;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        // onNegative only dismisses. No request is sent.
        dialog.dismiss();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // onPositive dismisses, then sends the request with the flag chosen when the dialog was built.
        dialog.dismiss();
        this.activity.updateDefault(this.info, this.isDefault);
    }
}
