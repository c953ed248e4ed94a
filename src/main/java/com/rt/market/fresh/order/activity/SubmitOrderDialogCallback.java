package com.rt.market.fresh.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class SubmitOrderDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderActivity activity;

    SubmitOrderDialogCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(MaterialDialog dialog) {
        // Only c is handled here, and it refreshes the address.
        super.c(dialog);
        activity.refreshAddress();
    }
}
