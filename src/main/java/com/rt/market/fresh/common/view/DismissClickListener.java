/*
 * Handles the optional cancel button: it closes the update dialog, then stores the offered version
 * number and the current time in preferences under LAST_UPDATE_VERSION and LAST_UPDATE_TIME.
 */
package com.rt.market.fresh.common.view;

import android.view.View;

import lib.core.util.PreferenceStore;

class DismissClickListener implements android.view.View.OnClickListener {
    final UpdateDialog dialog;
    DismissClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        PreferenceStore.getInstance().putString("LAST_UPDATE_VERSION", dialog.updateInfo.appVersionNo);
        PreferenceStore.getInstance().putLong("LAST_UPDATE_TIME", System.currentTimeMillis());
    }
}
