package com.rt.market.fresh.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class SubmitOrderDismissDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderActivity activity;

    SubmitOrderDismissDialogCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(MaterialDialog dialog) {
        super.b(dialog);
        // b only closes the dialog.
        dialog.dismiss();
    }

    @Override
    public void c(MaterialDialog dialog) {
        super.c(dialog);
        // c resubmits through onSubmitClick.
        activity.onSubmitClick();
    }
}
