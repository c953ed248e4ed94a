/*
 * Refresh callback that matches SearchListLoadMoreCallback apart from its method and
 * cancel-listener names. Starting a request clears the items and shows a loading dialog. Success
 * passes the SearchInfo to bindLoadMore, and failure restores the items from searchController's
 * previous result.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.search.bean.SearchInfo;
import lib.core.http.RequestCallback;

/**
 * 刷新列表请求的Callback
 * <p/>
 * 带loading，失败时恢复原有商品列表
 */
class SearchListRefreshCallback extends RequestCallback {

    final SearchListActivity activity;

    SearchListRefreshCallback(final SearchListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSucceed(final int id, final Object data) {
        handleRefreshResult(id, (SearchInfo) data);
    }


    public void handleRefreshResult(final int id, final SearchInfo data) {
        super.onSucceed(id, data);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
        // Refresh results go through bindLoadMore too, the same binding the load-more path uses.
        activity.bindLoadMore(data);
    }

    @Override
    public void onFailed(final int id, final int error, final String msg) {
        super.onFailed(id, error, msg);
        final SearchInfo previousInfo = activity.searchController.getResult();
        // If no result was stored yet, the list stays empty after the clear in onRequestStart.
        if (previousInfo != null) {
            activity.merchandiseAdapter.setMerchandises(previousInfo.MerchandiseList);
        }
    }

    @Override
    public void onRequestStart(final int id) {
        super.onRequestStart(id);
        activity.merchandiseAdapter.clearMerchandises();
        LoadingDialogManager.getInstance().show(activity,
                LoadingDialogManager.TYPE_FRESH,
                new SearchListRefreshCancelListener(this));
    }

    @Override
    public void onResponseFinish(final int id) {
        super.onResponseFinish(id);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
    }
}
