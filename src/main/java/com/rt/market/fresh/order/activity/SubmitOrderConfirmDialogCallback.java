/*
 * Handles the positive button of the submit confirmation dialog: the dialog is closed, then the
 * order is submitted again.
 */
package com.rt.market.fresh.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class SubmitOrderConfirmDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderActivity activity;

    SubmitOrderConfirmDialogCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // Dismissing before submitOrder keeps this dialog from staying over the loading dialog.
        dialog.dismiss();
        activity.submitOrder(true);
    }
}
