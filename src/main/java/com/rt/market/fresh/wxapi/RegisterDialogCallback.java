package com.rt.market.fresh.wxapi;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Buttons of the register dialog. onPositive forwards to handleDialogPositive, and onNegative keeps
 * the default behaviour.
 */
class RegisterDialogCallback extends MaterialDialog.ButtonCallback {
    final BindThirdRegisterActivity activity;

    RegisterDialogCallback(BindThirdRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        BindThirdRegisterActivity.handleDialogPositive(activity);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }
}
