package com.rt.market.fresh.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class SubmitOrderCouponDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderActivity activity;

    SubmitOrderCouponDialogCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // Confirmation leaves the screen, and nothing else is triggered here.
        activity.backWithoutConfirm();
    }
}
