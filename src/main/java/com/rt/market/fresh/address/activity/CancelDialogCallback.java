package com.rt.market.fresh.address.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Only onPositive is overridden, and it just closes the dialog.
 */
class CancelDialogCallback extends MaterialDialog.ButtonCallback {
    final AddressListActivity activity;

    CancelDialogCallback(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
