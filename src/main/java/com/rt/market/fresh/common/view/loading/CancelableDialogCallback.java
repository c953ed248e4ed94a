/*
 * ShowCallback that makes the loading dialog closable with the back key and by touching outside
 * it.
 */
package com.rt.market.fresh.common.view.loading;

import com.afollestad.materialdialogs.MaterialDialog;

class CancelableDialogCallback implements LoadingDialogManager.ShowCallback {
    final LoadingDialogManager manager;

    CancelableDialogCallback(LoadingDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void configureDialog(MaterialDialog dialog) {
        // Any exception thrown by either setter is swallowed, and the dialog stays as it was.
        try {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            // No-op
        }
    }
}
