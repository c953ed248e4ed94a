/*
 * Button handler for the prompt built by showSetPasswordDialog. Only the positive button does
 * anything here, and the settings screen's result comes back to BasePayActivity.onActivityResult
 * under request code 101.
 */
package com.rt.market.fresh.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class SetPasswordDialogCallback extends MaterialDialog.ButtonCallback {
    final BasePayActivity activity;

    SetPasswordDialogCallback(BasePayActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the prompt, then loads settings and opens SetPayPwdActivity with
     * REQUEST_CODE_SET_PASSWORD.
     */
    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);

        dialog.dismiss();
        activity.openPayPasswordSetting(BasePayActivity.REQUEST_CODE_SET_PASSWORD);
    }
}
