/*
 * Request callback for the first-category page that shows a loading dialog for the length of a
 * request. onRequestStart shows the dialog, and both success and onResponseFinish dismiss it. A
 * successful result is cast to SearchInfo and passed to the activity's applyFirstSearch, while
 * failures go only to the base class.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.search.bean.SearchInfo;
import lib.core.http.RequestCallback;

/**
 * 一级分类页面的请求Callback
 * <p/>
 * 请求期间显示loading
 */
class FirstCategoryRequestCallback extends RequestCallback {


    final FirstCategoryListActivity activity;

    FirstCategoryRequestCallback(final FirstCategoryListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSucceed(final int id, final Object data) {
        // The cast assumes the request returned a SearchInfo, and any other type throws
        // ClassCastException here.
        handleFirstCategoryResult(id, (SearchInfo) data);
    }

    public void handleFirstCategoryResult(final int id, final SearchInfo data) {
        // Base success handling runs before the dialog is dismissed and the page is filled.
        super.onSucceed(id, data);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
        activity.applyFirstSearch(data);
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
                new FirstCategoryLoadingCancelListener(this));
    }

    @Override
    public void onResponseFinish(final int id) {
        super.onResponseFinish(id);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
    }

}
