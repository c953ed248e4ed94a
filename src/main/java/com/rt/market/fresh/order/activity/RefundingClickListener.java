/*
 * Starts the refund submission in the activity when the attached view is clicked.
 */
package com.rt.market.fresh.order.activity;

import android.view.View;

class RefundingClickListener implements View.OnClickListener {
    final RefundingActivity activity;

    RefundingClickListener(RefundingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitRefund();
    }
}
