/*
 * Handles the goods-changed dialog: confirming resubmits the order with changed goods marked for
 * removal.
 */
package com.rt.market.fresh.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class GoodsChangedDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderActivity activity;

    GoodsChangedDialogCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // The flag is set before submitOrder(true) so that this resubmission carries it.
        activity.isRemoveChanged = "1";
        activity.submitOrder(true);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        // onNegative goes back to the cart instead of resubmitting.
        activity.backWithoutConfirm();
    }
}
