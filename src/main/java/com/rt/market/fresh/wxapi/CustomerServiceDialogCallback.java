/*
 * Dialog button handler for BindThirdLoginActivity. The call goes through AppHolder.callPhone with
 * the activity as context. The dialog is dismissed explicitly only on the negative button.
 */
package com.rt.market.fresh.wxapi;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.R;

import lib.core.util.AppHolder;

/**
 * Customer service dialog: onPositive dials R.string.customer_telephone, and onNegative only
 * dismisses.
 */
class CustomerServiceDialogCallback extends MaterialDialog.ButtonCallback {
    final BindThirdLoginActivity activity;

    CustomerServiceDialogCallback(BindThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // Neither super nor dismiss is called here, so this handler does not close the dialog
        // itself.
        AppHolder.getInstance().callPhone(activity, activity.getString(R.string.customer_telephone));
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
