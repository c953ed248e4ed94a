/*
 * Counts touches on the pay-password screen's phone field and sets the activity's phoneTouched
 * flag on the second touch. The activity's phone watcher reads that flag.
 */
package com.rt.market.fresh.account.activity;

import android.view.MotionEvent;
import android.view.View;

class PayPwdTouchListener implements View.OnTouchListener {
    final SetPayPwdActivity activity;
    int touchCount;

    PayPwdTouchListener(SetPayPwdActivity setPayPwdActivity) {
        super();
        this.activity = setPayPwdActivity;
        this.touchCount = 0;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ++this.touchCount;
        if (this.touchCount == 2) {
            this.activity.phoneTouched = true;
        }

        // Returning false leaves the touch to the view's normal handling.
        return false;
    }
}
