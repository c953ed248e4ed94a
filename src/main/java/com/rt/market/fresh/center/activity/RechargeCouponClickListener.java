/*
 * Opens the coupon screen when the bound view is clicked, using the recharge activity as the
 * starting context.
 */
package com.rt.market.fresh.center.activity;

import android.view.View;

class RechargeCouponClickListener implements View.OnClickListener {
    final RechargeActivity activity;

    RechargeCouponClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CouponActivity.start(this.activity);
    }
}
