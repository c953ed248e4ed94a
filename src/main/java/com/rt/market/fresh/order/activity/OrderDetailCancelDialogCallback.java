/*
 * Cancels one order when the dialog's positive button is pressed, with the result reported back
 * through the activity's detailCallback.
 */
package com.rt.market.fresh.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class OrderDetailCancelDialogCallback extends MaterialDialog.ButtonCallback {
    final OrderDetailActivity activity;
    final String orderId;

    OrderDetailCancelDialogCallback(OrderDetailActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // The order id is the one captured when the dialog was built.
        activity.orderPresenter.cancelOrder(orderId, activity.detailCallback);
    }
}
