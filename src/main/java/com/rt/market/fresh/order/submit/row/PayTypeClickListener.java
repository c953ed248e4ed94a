/*
 * Forwards a tap on the payment method line to the owning row's callback, and does nothing when
 * there is no callback.
 */
package com.rt.market.fresh.order.submit.row;

import android.view.View;

class PayTypeClickListener implements View.OnClickListener {

    final PayTypeRow owner;

    PayTypeClickListener(PayTypeRow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onPayClick();
        }
    }
}
