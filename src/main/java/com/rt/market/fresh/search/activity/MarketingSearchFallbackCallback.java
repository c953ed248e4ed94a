/*
 * Same request handling as MarketingSearchCallback, except for offline failures. On start the
 * loading dialog shows, and on finish it is dismissed. Success stores campData and renders it, and
 * 4001 switches to the no-data layout. For other errors while online, the error page shows.
 * Offline, showMarketingData runs again, so the screen keeps showing whatever campData already
 * held.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.search.bean.MarketingSearchInfo;
import lib.core.http.RequestCallback;
import lib.core.util.ProcessUtils;

class MarketingSearchFallbackCallback extends RequestCallback {
    final MarketingActivity activity;

    MarketingSearchFallbackCallback(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int reqType, Object data) {
        onSearchSucceed(reqType, (MarketingSearchInfo) data);
    }

    public void onSearchSucceed(int reqType, MarketingSearchInfo respSearchMceCampaign) {
        super.onSucceed(reqType, respSearchMceCampaign);
        activity.campData = respSearchMceCampaign;
        activity.showMarketingData();
    }

    @Override
    public void onFailed(int reqType, int errorCode, String errorMessage) {
        super.onFailed(reqType, errorCode, errorMessage);
        if (errorCode == 4001) { // 4001 时显示无数据布局
            activity.searchBarLayout.setVisibility(View.GONE);
            activity.noDataTitleText.setVisibility(View.VISIBLE);
            activity.deliveryView.setVisibility(View.GONE);
            activity.normalDataLayout.setVisibility(View.GONE);
            activity.noDataLayout.setVisibility(View.VISIBLE);
            activity.noNetworkView.setVisibility(View.GONE);
        } else {
            if (ProcessUtils.isNetworkAvailable()) {
                activity.showErrorPage();
            } else {
                // campData is not reassigned on failure, so this renders the previous result.
                activity.showMarketingData();
            }
        }
    }

    @Override
    public void onRequestStart(int reqType) {
        super.onRequestStart(reqType);
        LoadingDialogManager.getInstance().show(activity, LoadingDialogManager.TYPE_FRESH, new MarketingSearchFallbackLoadingListener(this));
    }

    @Override
    public void onResponseFinish(int reqType) {
        super.onResponseFinish(reqType);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
    }
}
