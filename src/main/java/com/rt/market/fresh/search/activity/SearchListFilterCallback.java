/*
 * Request callback that feeds filter results into the activity through onSucceed and
 * handleFilterResult, with no onRequestStart or onResponseFinish overrides.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.search.bean.SearchInfo;
import lib.core.http.RequestCallback;

/** 用筛选结果刷新列表 */
class SearchListFilterCallback extends RequestCallback {

    final SearchListActivity activity;

    SearchListFilterCallback(final SearchListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSucceed(final int id, final Object data) {
        // The cast assumes SearchInfo data, and any other type throws ClassCastException.
        handleFilterResult(id, (SearchInfo) data);
    }

    /**
     * No loading dialog here. Success appends the result, and failure steps the controller's
     * page back.
     */
    public void handleFilterResult(final int id, final SearchInfo data) {
        // Base success handling runs first, before appendResult touches the list.
        super.onSucceed(id, data);
        activity.appendResult(data);
    }

    @Override
    public void onFailed(final int id, final int error, final String msg) {
        super.onFailed(id, error, msg);
        activity.searchController.prevPage();
    }
}
