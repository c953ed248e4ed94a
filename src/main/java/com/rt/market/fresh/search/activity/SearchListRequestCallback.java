/*
 * Callback for a new search. A loading dialog is shown when the request starts and dismissed on
 * success and in onResponseFinish, and a SearchInfo result goes to bindSearchResult. Unlike the
 * refresh and load-more callbacks, it leaves the current list untouched when a request starts and
 * adds nothing to the base class on failure.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.search.bean.SearchInfo;
import lib.core.http.RequestCallback;

/**
 * 搜索请求的Callback
 * <p/>
 * 请求期间显示loading
 */
class SearchListRequestCallback extends RequestCallback {

    final SearchListActivity activity;

    SearchListRequestCallback(final SearchListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSucceed(final int id, final Object data) {
        // The cast assumes SearchInfo data and throws ClassCastException on anything else.
        handleSearchResult(id, (SearchInfo) data);
    }

    public void handleSearchResult(final int id, final SearchInfo data) {
        super.onSucceed(id, data);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
        activity.bindSearchResult(data);
    }

    @Override
    public void onFailed(final int id, final int error, final String msg) {
        super.onFailed(id, error, msg);
    }

    @Override
    public void onRequestStart(final int id) {
        super.onRequestStart(id);
        LoadingDialogManager.getInstance().show(activity,
                LoadingDialogManager.TYPE_FRESH,
                new SearchListLoadingCancelListener(this));
    }

    @Override
    public void onResponseFinish(final int id) {
        super.onResponseFinish(id);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
    }

}
