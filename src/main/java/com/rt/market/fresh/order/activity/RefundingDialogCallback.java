package com.rt.market.fresh.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.order.bean.RefundDetail;

class RefundingDialogCallback extends MaterialDialog.ButtonCallback {
    final RefundingActivity activity;

    RefundingDialogCallback(RefundingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // Order id, reason and description are read from the activity when onPositive fires, not
        // when the dialog was built.
        activity.presenter.applyWholeOrderCancellation(activity.orderId, activity.refundReason, activity.refundDesc, RefundDetail.class,
                activity.requestCallback);
    }
}
