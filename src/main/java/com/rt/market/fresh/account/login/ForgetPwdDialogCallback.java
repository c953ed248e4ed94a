package com.rt.market.fresh.account.login;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.account.activity.ForgetPwdActivity;

class ForgetPwdDialogCallback extends MaterialDialog.ButtonCallback {

    final ForgetPwdFragment fragment;

    ForgetPwdDialogCallback(final ForgetPwdFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the password reset screen from the fragment's activity. onNegative only defers to the
     * default behaviour.
     */
    @Override
    public void onPositive(MaterialDialog dialog) {
        ForgetPwdActivity.start(fragment.getActivity());
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }
}
