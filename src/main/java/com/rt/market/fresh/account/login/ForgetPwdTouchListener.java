/*
 * Counts every touch event on the account field and sets accountTouched when the count reaches
 * exactly 2; returning false leaves the event to the field.
 */
package com.rt.market.fresh.account.login;

import android.view.MotionEvent;
import android.view.View;

/**
 * 记录输入框触摸次数,第二次触摸时标记账户输入框已被触摸
 */
class ForgetPwdTouchListener implements View.OnTouchListener{

    final ForgetPwdFragment fragment;

    int touchCount;

    ForgetPwdTouchListener(final ForgetPwdFragment fragment) {
        this.fragment = fragment;
        touchCount = 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Each MotionEvent counts, so one tap (down, then up) already reaches 2, and the flag is
        // never set again by this instance.
        ++touchCount;

        if (touchCount == 2) {
            fragment.accountTouched = true;
        }

        return false;
    }
}
