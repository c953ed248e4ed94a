package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.R;
import lib.core.utils.AppHolder;

/**
 * Dialog callback whose b override dials customer_telephone; c only defers to the base class.
 */
class LoginDialogCallback extends com.afollestad.materialdialogs.m.b_2 {

    final LoginActivity activity;

    LoginDialogCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(com.afollestad.materialdialogs.m dialog) {
        super.c(dialog);
    }

    @Override
    public void b(com.afollestad.materialdialogs.m dialog) {
        AppHolder.getInstance().callPhone(activity, activity.getString(R.string.customer_telephone));
    }
}
