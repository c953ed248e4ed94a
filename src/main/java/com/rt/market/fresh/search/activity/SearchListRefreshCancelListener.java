/*
 * Loading-dialog callback that SearchListRefreshCallback.onRequestStart creates and passes to
 * LoadingDialogManager.show.
 */
package com.rt.market.fresh.search.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

/** 刷新列表时, loading dialog取消时的listener */
class SearchListRefreshCancelListener implements LoadingDialogManager.ShowCallback {

    final SearchListRefreshCallback parent;

    SearchListRefreshCancelListener(final SearchListRefreshCallback parent) {
        this.parent = parent;
    }

    @Override
    public void configureDialog(final MaterialDialog dialog) {
        // When the manager calls configureDialog, the loading dialog for the parent's activity is
        // dismissed with the flag false.
        LoadingDialogManager.getInstance().dismissFor(parent.activity, false);
    }

}
