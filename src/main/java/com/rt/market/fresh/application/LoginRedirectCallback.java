/*
 * Handles a dialog's positive button: after the base handler runs, it dismisses the dialog and
 * starts the login screen through the context held by AppHolder, so no activity reference is
 * needed.
 */
package com.rt.market.fresh.application;

import android.content.Intent;

import com.rt.market.fresh.account.activity.LoginActivity;
import lib.core.util.AppHolder;

final class LoginRedirectCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    LoginRedirectCallback() {
    }

    @Override
    public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
        super.onPositive(dialog);

        dialog.dismiss();
        Intent mIntent = new Intent(AppHolder.getContext(), LoginActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 通过全局 context 启动登录页，需加 Intent.FLAG_ACTIVITY_NEW_TASK 标志
        AppHolder.getContext().startActivity(mIntent);
    }
}
