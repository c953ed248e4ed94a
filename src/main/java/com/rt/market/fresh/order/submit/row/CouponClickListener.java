/*
 * Forwards a tap on the coupon line to the owning row's callback, and does nothing when there is
 * no callback.
 */
package com.rt.market.fresh.order.submit.row;

import android.view.View;

class CouponClickListener implements View.OnClickListener {

    final CouponRow owner;

    CouponClickListener(CouponRow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onCouponClick();
        }
    }
}
