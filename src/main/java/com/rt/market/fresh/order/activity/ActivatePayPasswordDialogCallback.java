package com.rt.market.fresh.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class ActivatePayPasswordDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderActivity activity;

    ActivatePayPasswordDialogCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // The dialog is closed before the pay password settings are loaded.
        dialog.dismiss();
        activity.loadPayPasswordSettings();
    }
}
