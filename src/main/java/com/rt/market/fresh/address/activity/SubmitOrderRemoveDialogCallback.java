/*
 * Binds a dialog's buttons to one address captured when the callback is built. The answer acts on
 * that address, not on whatever the activity holds later.
 */
package com.rt.market.fresh.address.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.address.bean.AddressInfo;

class SubmitOrderRemoveDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderAddressListActivity activity;
    final AddressInfo info;

    SubmitOrderRemoveDialogCallback(SubmitOrderAddressListActivity submitOrderAddressListActivity, AddressInfo addressInfo) {
        this.activity = submitOrderAddressListActivity;
        this.info = addressInfo;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        // onNegative only dismisses.
        dialog.dismiss();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // onPositive dismisses, then deletes. In SubmitOrderDeleteDialogCallback the delete is on onNegative
        // instead.
        dialog.dismiss();
        // deleteAddress runs after dismiss, so the dialog is already gone while its request loads.
        this.activity.deleteAddress(this.info);
    }
}
