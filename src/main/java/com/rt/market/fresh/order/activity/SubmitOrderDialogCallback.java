package com.rt.market.fresh.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class SubmitOrderDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderActivity activity;

    SubmitOrderDialogCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        // Only onNegative is handled here, and it goes back to the cart.
        super.onNegative(dialog);
        activity.backWithoutConfirm();
    }
}
