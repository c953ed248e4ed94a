/*
 * Dismiss listener that passes the dismissal on to the manager's dismissCallback, then nulls the
 * field. Each callback assigned to the field therefore fires only once.
 */
package com.rt.market.fresh.common.view.loading;

import android.content.DialogInterface;

class DismissForwardListener implements DialogInterface.OnDismissListener {
    final LoadingDialogManager manager;

    DismissForwardListener(final LoadingDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        // Nothing happens when no callback is set.
        if (manager.dismissCallback != null) {
            manager.dismissCallback.onDismiss(dialogInterface);

            //We successfully called the callback
            manager.dismissCallback = null;
        }
    }
}
