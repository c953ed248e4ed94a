/*
 * Presenter handed to the activity's search result page; each retry reruns the search request and
 * then tells the listener.
 */
package com.rt.market.fresh.base;

import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.common.BasePresenter;

/**
 * 搜索时加载内容
 */
class SearchLoadTask extends BasePresenter {
    final SearchBaseActivity activity;
    final ApiRequest dataRequest;
    final BasePresenter listener;

    SearchLoadTask(SearchBaseActivity activity, ApiRequest dataRequest, BasePresenter listener) {
        this.activity = activity;
        this.dataRequest = dataRequest;
        this.listener = listener;
    }

    @Override
    public void onRetry() {
        // A fresh callback is attached before every execute so the result comes back to this task
        // and its activity.
        dataRequest.setCallback(new SearchLoadCallback(this));
        dataRequest.execute();
        if (listener != null) {
            listener.onRetry();
        }
    }
}
