/*
 * Buttons of the confirmation shown on back press from the home tab: the positive button runs
 * MainActivity.logout, and the negative one does nothing.
 */
package com.rt.market.fresh.home.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class LogoutDialogCallback extends MaterialDialog.ButtonCallback {
    final MainActivity activity;

    LogoutDialogCallback(MainActivity aty){
        this.activity = aty;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.logout();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {

    }
}
