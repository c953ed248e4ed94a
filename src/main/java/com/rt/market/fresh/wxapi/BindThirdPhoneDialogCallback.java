/*
 * Button handler for a dialog in BindThirdPhoneActvity. Positive keeps the default behaviour.
 * Negative also sends a cancel intent to QQEntryActivity when openType is 1, and to
 * WXEntryActivity for any other value.
 */
package com.rt.market.fresh.wxapi;

import com.afollestad.materialdialogs.MaterialDialog;

class BindThirdPhoneDialogCallback extends MaterialDialog.ButtonCallback {
    final BindThirdPhoneActvity activity;

    BindThirdPhoneDialogCallback(BindThirdPhoneActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        if (activity.openType == 1) {
            QQEntryActivity.startCancel(activity);
        } else {
            WXEntryActivity.startCancel(activity);
        }
    }
}
