/*
 * Callback for the main marketing search request. It shows the loading dialog when the request
 * starts and dismisses it when the response finishes. On success, the response is stored as
 * activity.campData and rendered. On failure, 4001 switches to the no-data layout. Other errors
 * show the error page only while the network is available; offline, nothing beyond the base
 * handling happens.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.search.bean.MarketingSearchInfo;
import lib.core.http.RequestCallback;
import lib.core.util.ProcessUtils;

class MarketingSearchCallback extends RequestCallback {
    final MarketingActivity activity;

    MarketingSearchCallback(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int reqType, Object result) {
        onSearchSucceed(reqType, (MarketingSearchInfo) result);
    }

    public void onSearchSucceed(int reqType, MarketingSearchInfo respSearchMceCampaign) {
        super.onSucceed(reqType, respSearchMceCampaign);
        activity.campData = respSearchMceCampaign;
        activity.showMarketingData();
    }

    @Override
    public void onFailed(int reqType, int errorCode, String errorMessage) {
        super.onFailed(reqType, errorCode, errorMessage);
        // Besides showing the no-data layout, this hides the search bar, delivery view, normal
        // data and no-network view, and shows the no-data title.
        if (errorCode == 4001) { // 4001 时显示无数据布局
            activity.searchBarLayout.setVisibility(View.GONE);
            activity.noDataTitleText.setVisibility(View.VISIBLE);
            activity.deliveryView.setVisibility(View.GONE);
            activity.normalDataLayout.setVisibility(View.GONE);
            activity.noDataLayout.setVisibility(View.VISIBLE);
            activity.noNetworkView.setVisibility(View.GONE);
        } else {
            // Offline, the views are left as they were and only the base failure handling runs.
            if (ProcessUtils.isNetworkAvailable()) {
                activity.showErrorPage();
            }
        }
    }
    
    @Override
    public void onRequestStart(int reqType) {
        super.onRequestStart(reqType);
        // The show callback gets this callback so it can reach the activity.
        LoadingDialogManager.getInstance().show(activity, LoadingDialogManager.TYPE_FRESH, new MarketingSearchLoadingListener(this));
    }

    @Override
    public void onResponseFinish(int reqType) {
        super.onResponseFinish(reqType);
        // Runs after the base finish handling, for success and failure alike.
        LoadingDialogManager.getInstance().dismissFor(activity, false);
    }
}
