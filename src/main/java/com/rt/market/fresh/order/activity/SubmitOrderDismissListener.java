/*
 * Resubmits the order through submitOrder(true) whenever the attached dialog is dismissed, for any
 * reason.
 */
package com.rt.market.fresh.order.activity;

import android.content.DialogInterface;

class SubmitOrderDismissListener implements DialogInterface.OnDismissListener {
    final SubmitOrderActivity activity;

    SubmitOrderDismissListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.submitOrder(true);
    }
}
