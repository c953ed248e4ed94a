/*
 * Loading-dialog show callback for the main search. configureDialog ignores its dialog argument
 * and calls dismissFor on the search callback's activity.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

class MarketingSearchLoadingListener implements LoadingDialogManager.ShowCallback {
    final MarketingSearchCallback searchCallback;

    MarketingSearchLoadingListener(MarketingSearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    @Override
    public void configureDialog(com.afollestad.materialdialogs.MaterialDialog dialog) {
        LoadingDialogManager.getInstance().dismissFor(searchCallback.activity, false);
    }
}
