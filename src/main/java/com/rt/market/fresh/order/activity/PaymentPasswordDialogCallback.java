package com.rt.market.fresh.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class PaymentPasswordDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderActivity activity;

    PaymentPasswordDialogCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(MaterialDialog dialog) {
        super.b(dialog);
        // The flag is set before submitting so the resubmitted order carries it.
        activity.isRemoveChanged = "1";
        activity.submitOrder(true);
    }

    @Override
    public void c(MaterialDialog dialog) {
        super.c(dialog);
        // c reloads the submit info instead of resubmitting.
        activity.reloadSubmitInfo();
    }
}
