/*
 * Handles the picker's confirm tap: it stores the date and time at the wheels' current positions
 * as the selection, redraws the row's text, and then closes the popup.
 */
package com.rt.market.fresh.order.submit.row;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final ExpectedTimeAdapter owner;

    ConfirmClickListener(ExpectedTimeAdapter expectedTimeAdapter) {
        this.owner = expectedTimeAdapter;
    }

    @Override
    public void onClick(View v) {
        owner.confirmSelection(owner.dateWheel.getCurrentItem(), owner.timeWheel.getCurrentItem());
        //刷新
        owner.refreshDisplay();
        owner.popupWindow.dismiss();
    }
}
