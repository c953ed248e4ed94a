/*
 * Handles the buttons of a MaterialDialog shown from LoginActivity. The activity serves both as
 * the context for the phone call and for looking up the number resource.
 */
package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.R;
import lib.core.util.AppHolder;

/**
 * Dialog callback whose onPositive override dials customer_telephone; onNegative only defers to
 * the base class.
 */
class LoginDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {

    final LoginActivity activity;

    LoginDialogCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative(com.afollestad.materialdialogs.MaterialDialog dialog) {
        super.onNegative(dialog);
    }

    @Override
    public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
        // The number comes from the customer_telephone string resource, so changing it needs no
        // code change.
        AppHolder.getInstance().callPhone(activity, activity.getString(R.string.customer_telephone));
    }
}
