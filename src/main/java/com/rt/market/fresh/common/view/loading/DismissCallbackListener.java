/*
 * Dismiss listener that forwards the dialog's dismissal to the manager's dismissCallback, then
 * clears that field. Each callback assigned to the field therefore runs at most once.
 */
package com.rt.market.fresh.common.view.loading;

import android.content.DialogInterface;

class DismissCallbackListener implements DialogInterface.OnDismissListener {
    final LoadingDialogManager manager;

    DismissCallbackListener(final LoadingDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        // A null field means no callback is pending, and the dismissal is ignored.
        if (manager.dismissCallback != null) {
            manager.dismissCallback.onDismiss(dialogInterface);

            // We successfully called the callback
            manager.dismissCallback = null;
        }
    }
}
