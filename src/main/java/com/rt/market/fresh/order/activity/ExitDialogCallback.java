/*
 * Positive-button handler of the dialog from showErrorDialog: it opens the main screen with
 * address selection and closes the payment activity.
 */
package com.rt.market.fresh.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.home.activity.MainActivity;

class ExitDialogCallback extends MaterialDialog.ButtonCallback {
    final BasePayActivity activity;

    ExitDialogCallback(BasePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);

        MainActivity.launchWithAddressSelect(activity);
        activity.finish();
    }
}
