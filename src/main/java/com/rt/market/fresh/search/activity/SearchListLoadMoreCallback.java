/*
 * Load-more callback that wipes the visible items and shows a loading dialog when a request
 * starts. Success binds the new SearchInfo through bindLoadMore, and failure restores the items
 * from searchController's last result if one exists. The dialog is dismissed on success and again
 * in onResponseFinish.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.search.bean.SearchInfo;
import lib.core.http.RequestCallback;

/**
 * 加载列表请求的Callback
 * <p/>
 * 带loading
 */
class SearchListLoadMoreCallback extends RequestCallback {

    final SearchListActivity activity;

    SearchListLoadMoreCallback(final SearchListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSucceed(final int id, final Object data) {
        handleLoadMoreResult(id, (SearchInfo) data);
    }

    public void handleLoadMoreResult(final int id, final SearchInfo data) {
        super.onSucceed(id, data);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
        activity.bindLoadMore(data);
    }

    @Override
    public void onFailed(final int id, final int error, final String msg) {
        super.onFailed(id, error, msg);
        // 请求失败时恢复原有的商品列表
        final SearchInfo previousInfo = activity.searchController.getResult();
        // With no earlier result, the list stays cleared after a failure.
        if (previousInfo != null) {
            activity.merchandiseAdapter.setMerchandises(previousInfo.MerchandiseList);
        }
    }

    @Override
    public void onRequestStart(final int id) {
        super.onRequestStart(id);
        // The items are cleared before the dialog appears, which is why onFailed restores the
        // previous list.
        activity.merchandiseAdapter.clearMerchandises();
        LoadingDialogManager.getInstance().show(activity,
                LoadingDialogManager.TYPE_FRESH,
                new SearchListLoadMoreCancelListener(this));
    }

    @Override
    public void onResponseFinish(final int id) {
        super.onResponseFinish(id);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
    }

}
