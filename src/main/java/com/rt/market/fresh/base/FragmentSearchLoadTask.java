/*
 * Presenter handed to the fragment's search result page; each retry reruns the search request and
 * then tells the listener.
 */
package com.rt.market.fresh.base;

import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.common.BasePresenter;

/**
 * 搜索时加载内容
 */
class FragmentSearchLoadTask extends BasePresenter {
    final SearchBaseFragment fragment;
    final ApiRequest dataRequest;
    final BasePresenter listener;

    FragmentSearchLoadTask(SearchBaseFragment fragment, ApiRequest dataRequest, BasePresenter listener) {
        this.fragment = fragment;
        this.dataRequest = dataRequest;
        this.listener = listener;
    }

    @Override
    public void onRetry() {
        // A fresh callback is attached before every execute so the result comes back to this task
        // and its fragment.
        dataRequest.setCallback(new FragmentSearchLoadCallback(this));
        dataRequest.execute();
        if (listener != null) {
            listener.onRetry();
        }
    }
}
