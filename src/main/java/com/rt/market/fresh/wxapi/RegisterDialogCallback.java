package com.rt.market.fresh.wxapi;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Buttons of the register dialog. b forwards to handleDialogPositive, and c keeps the default
 * behaviour.
 */
class RegisterDialogCallback extends MaterialDialog.ButtonCallback {
    final BindThirdRegisterActivity activity;

    RegisterDialogCallback(BindThirdRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(MaterialDialog dialog) {
        super.b(dialog);
        BindThirdRegisterActivity.handleDialogPositive(activity);
    }

    @Override
    public void c(MaterialDialog dialog) {
        super.c(dialog);
    }
}
