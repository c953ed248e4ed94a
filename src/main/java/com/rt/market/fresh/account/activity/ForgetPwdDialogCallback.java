package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.R;
import lib.core.util.AppHolder;

/**
 * Dialog callback whose onPositive override dials the customer_telephone string; onNegative only
 * defers to the base class.
 */
class ForgetPwdDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {

    final ForgetPwdActivity activity;

    ForgetPwdDialogCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative(com.afollestad.materialdialogs.MaterialDialog dialog) {
        super.onNegative(dialog);
    }

    @Override
    public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
        AppHolder.getInstance().callPhone(activity, activity.getString(R.string.customer_telephone));
    }
}
