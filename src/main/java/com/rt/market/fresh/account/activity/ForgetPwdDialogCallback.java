package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.R;
import lib.core.utils.AppHolder;

/**
 * Dialog callback whose b override dials the customer_telephone string; c only defers to the base
 * class.
 */
class ForgetPwdDialogCallback extends com.afollestad.materialdialogs.m.b_2 {

    final ForgetPwdActivity activity;

    ForgetPwdDialogCallback(ForgetPwdActivity activity) {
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
