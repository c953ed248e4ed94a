/*
 * On each global layout pass of the view tree it is registered with, asks the shared AppHolder to
 * show the soft keyboard for the register activity's phone field.
 */
package com.rt.market.fresh.account.activity;

import android.view.ViewTreeObserver;

import lib.core.util.AppHolder;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RegisterActivity activity;

    KeyboardLayoutListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onGlobalLayout() {
        AppHolder.getInstance().showSoftInput(this.activity.phoneEdit);
    }
}
