/*
 * Closes the owning adapter's time picker popup on a cancel tap, leaving the stored selection
 * unchanged.
 */
package com.rt.market.fresh.order.submit.row;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ExpectedTimeAdapter owner;

    CancelClickListener(ExpectedTimeAdapter expectedTimeAdapter) {
        this.owner = expectedTimeAdapter;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
}
