/*
 * A Runnable posted by BasePayActivity.onResume; it cancels the activity's current payment task,
 * passing true.
 */
package com.rt.market.fresh.order.activity;

class DelayedResumeTask implements Runnable {
    final BasePayActivity activity;

    DelayedResumeTask(BasePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.paymentHelper.cancelPayment(true);
    }
}
