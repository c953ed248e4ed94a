/*
 * Handles a two-button submit-order dialog: positive only closes the dialog, while negative leaves
 * the screen.
 */
package com.rt.market.fresh.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class SubmitOrderDismissDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderActivity activity;

    SubmitOrderDismissDialogCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // onPositive only closes the dialog.
        dialog.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        // onNegative leaves the screen without the confirmation dialog.
        activity.backWithoutConfirm();
    }
}
