/*
 * FirstCategoryRequestCallback creates this loading-dialog callback and passes it to
 * LoadingDialogManager.show; it reaches the activity through that parent callback.
 */
package com.rt.market.fresh.search.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

/** loading dialog取消时的listener */
class FirstCategoryLoadingCancelListener implements LoadingDialogManager.ShowCallback {

    final FirstCategoryRequestCallback parent;

    FirstCategoryLoadingCancelListener(final FirstCategoryRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void configureDialog(final MaterialDialog dialog) {
        // Whenever the manager calls configureDialog, the loading dialog shown for the parent's
        // activity is dismissed with the flag false.
        LoadingDialogManager.getInstance().dismissFor(parent.activity, false);
    }

}
