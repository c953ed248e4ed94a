/*
 * Dismiss listener that, when its dialog closes, calls the shared LoadingDialogManager's
 * dismissFor with the one activity it was built with, passing false as the second argument.
 */
package com.rt.market.fresh.common.view.loading;

import android.app.Activity;
import android.content.DialogInterface;

class ActivityDismissListener implements DialogInterface.OnDismissListener {
    final LoadingDialogManager manager;
    final Activity activity;

    ActivityDismissListener(final LoadingDialogManager manager,
            final Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        manager.dismissFor(activity, false);
    }
}
