/*
 * Handles the cancel-order confirmation dialog from OrderListFragment: the positive button sends
 * the cancel request, and the negative one only closes the dialog.
 */
package com.rt.market.fresh.order.ui;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 是否取消订单回调
 */
class CancelDialogCallback extends MaterialDialog.ButtonCallback {
    final OrderListFragment fragment;

    CancelDialogCallback(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // cancelOrderId was set by onCancel before the dialog opened; the reply goes to the
        // fragment's shared response callback.
        fragment.orderService.cancelOrder(fragment.cancelOrderId, fragment.responseCallback);
        dialog.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        dialog.dismiss();
    }

}
