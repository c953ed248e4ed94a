/*
 * Loading-dialog show callback for the fallback search. When the dialog is configured, it ignores
 * the dialog argument and calls dismissFor on the callback's activity.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

class MarketingSearchFallbackLoadingListener implements LoadingDialogManager.ShowCallback {
    final MarketingSearchFallbackCallback searchCallback;

    MarketingSearchFallbackLoadingListener(MarketingSearchFallbackCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    @Override
    public void configureDialog(com.afollestad.materialdialogs.MaterialDialog dialog) {
        LoadingDialogManager.getInstance().dismissFor(searchCallback.activity, false);
    }
}
