/*
 * Counts each touch event on the phone field and sets phoneTouched once the count reaches 2; later
 * touches never set it again, and returning false leaves the event to the field.
 */
package com.rt.market.fresh.account.login;

import android.view.MotionEvent;
import android.view.View;

/**
 * 记录输入框触摸次数,第二次触摸时标记手机号输入框已被触摸
 */
class PhoneTouchListener implements View.OnTouchListener{

    final PhoneLoginFragment fragment;

    int touchCount;

    PhoneTouchListener(final PhoneLoginFragment fragment) {
        this.fragment = fragment;
        touchCount = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ++touchCount;

        if (touchCount == 2) {
            fragment.phoneTouched = true;
        }
        return false;
    }
}
