/*
 * Raises the soft keyboard for ForgetPwdActivity's accountInput each time the view tree reports a
 * global layout pass; by then the input is attached to the window.
 */
package com.rt.market.fresh.account.activity;

import android.view.ViewTreeObserver;

import lib.core.util.AppHolder;

class ForgetPwdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ForgetPwdActivity activity;

    ForgetPwdLayoutListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        AppHolder.getInstance().showSoftInput(activity.accountInput);
    }
}
