package com.rt.market.fresh.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class OrderDetailRefundDialogCallback extends MaterialDialog.ButtonCallback {
    final OrderDetailActivity activity;
    final String orderId;
    final String goodsId;
    final String oId;

    OrderDetailRefundDialogCallback(OrderDetailActivity activity, String orderId, String goodsId, String oId) {
        this.activity = activity;
        this.orderId = orderId;
        this.goodsId = goodsId;
        this.oId = oId;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // Order, goods and oId are the values captured when the dialog was built, not values
        // read from the activity now.
        RefundingActivity.start(activity, orderId, goodsId, oId);
    }
}
