/*
 * Handles responses for appended result pages. A success is cast to SearchInfo and appended to the
 * list; a failure asks the presenter to step back one page.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.search.bean.SearchInfo;

import lib.core.http.RequestCallback;

/**
 * 追加数据请求回调
 */
class SearchRefreshCallback extends RequestCallback{

    final FirstCategoryListActivity activity;

    SearchRefreshCallback(FirstCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int what, Object result) {
        onSearchSucceed(what, (SearchInfo) result);
    }

    /**
     * 数据加载成功
     */
    public void onSearchSucceed(int what, SearchInfo result) {
        // onSucceed routes here, so the base class still sees the result once before the items are
        // appended.
        super.onSucceed(what, result);
        activity.appendItems(result);
    }

    @Override
    public void onFailed(int what, int rspCode, String rspDesc) {
        super.onFailed(what, rspCode, rspDesc);
        activity.searchPresenter.prevPage();
    }

}
