/*
 * Handles the buttons of a dialog on the register screen. The positive button saves the typed
 * phone number, opens the login screen with the register origin and refresh URL, and closes
 * registration.
 */
package com.rt.market.fresh.account.activity;

import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.application.AccountEventHub;
import com.rt.market.fresh.application.AppSession;

class RegisterLoginDialogCallback extends MaterialDialog.ButtonCallback {

    final RegisterActivity activity;

    RegisterLoginDialogCallback(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The third-party login start listener is registered before the login screen is started.
        AccountEventHub.getInstance().registerThirdLoginStartListener();
        Bundle bundle = new Bundle();
        // The trimmed phone number goes into the session before the login screen starts.
        AppSession.getInstance().setLastLoginUsername(this.activity.phoneEdit.getText().toString().trim());
        bundle.putString("fromWhere", LoginActivity.FROM_REGIST);
        bundle.putString("REFRESHURL", this.activity.refreshUrl);
        LoginActivity.startWithBundle(this.activity, bundle);
        this.activity.finish();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        // The negative button keeps only the base behaviour.
        super.onNegative(dialog);
    }
}
