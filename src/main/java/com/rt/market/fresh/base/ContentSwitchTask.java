/*
 * Retry handler for the activity's no-network placeholder page: it restores the content, then
 * forwards the retry to the subclass listener.
 */
package com.rt.market.fresh.base;

import com.rt.market.fresh.common.BasePresenter;

/**
 * 内容切换，平滑过渡
 */
class ContentSwitchTask extends BasePresenter {
    final SearchBaseActivity activity;
    final BasePresenter listener;

    ContentSwitchTask(SearchBaseActivity activity, BasePresenter listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onRetry() {
        // Shows contentView, hides the placeholder and reruns onLazyLoad; a null contentFragment
        // only skips the hide.
        activity.showContentFragment(activity.contentFragment);

        if (listener != null) {
            listener.onRetry();
        }
    }
}
