package com.rt.market.fresh.wxapi;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.R;

import lib.core.util.AppHolder;

/**
 * Customer service dialog: b dials R.string.customer_telephone, and c only dismisses.
 */
class CustomerServiceDialogCallback extends MaterialDialog.ButtonCallback {
    final BindThirdLoginActivity activity;

    CustomerServiceDialogCallback(BindThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        AppHolder.getInstance().callPhone(activity, activity.getString(R.string.customer_telephone));
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
