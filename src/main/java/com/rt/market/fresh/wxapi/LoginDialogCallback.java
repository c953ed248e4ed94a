package com.rt.market.fresh.wxapi;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Buttons of the bind-login dialog. onPositive forwards to handleDialogPositive, and onNegative keeps
 * the default behaviour.
 */
class LoginDialogCallback extends MaterialDialog.ButtonCallback {
    final BindThirdLoginActivity activity;

    LoginDialogCallback(BindThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        BindThirdLoginActivity.handleDialogPositive(activity);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }
}
