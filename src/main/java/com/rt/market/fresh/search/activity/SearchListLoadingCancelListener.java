/*
 * Loading-dialog callback that SearchListRequestCallback.onRequestStart creates and passes to
 * LoadingDialogManager.show.
 */
package com.rt.market.fresh.search.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

/** loading dialog取消时的listener */
class SearchListLoadingCancelListener implements LoadingDialogManager.ShowCallback {

    final SearchListRequestCallback parent;

    SearchListLoadingCancelListener(final SearchListRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void configureDialog(final MaterialDialog dialog) {
        // When the manager calls configureDialog, the loading dialog for the parent's activity is
        // dismissed with the flag false.
        LoadingDialogManager.getInstance().dismissFor(parent.activity, false);
    }

}
