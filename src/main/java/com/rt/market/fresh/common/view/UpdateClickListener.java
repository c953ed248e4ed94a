/*
 * Starts downloading the update described by the dialog's own UpdateInfo when the update button is
 * tapped; the dialog is not closed here.
 */
package com.rt.market.fresh.common.view;

import android.view.View;

class UpdateClickListener implements android.view.View.OnClickListener {
    final UpdateDialog dialog;
    
    UpdateClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.startDownload(dialog.updateInfo);
    }
}
