/*
 * When the dialog manager hands over the loading dialog for configuration, this calls dismissFor
 * on the search callback's activity with false.
 */
package com.rt.market.fresh.search.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

class LoadingCancelListener implements LoadingDialogManager.ShowCallback {
    final SearchSucceedCallback outer;

    LoadingCancelListener(SearchSucceedCallback outer) {
        this.outer = outer;
    }

    @Override
    public void configureDialog(MaterialDialog dialog) {
        LoadingDialogManager.getInstance().dismissFor(outer.activity, false);
    }
}
