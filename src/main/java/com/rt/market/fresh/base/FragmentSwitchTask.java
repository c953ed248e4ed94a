/*
 * Retry handler for the fragment's no-network placeholder page: it restores the content and
 * forwards the retry to the subclass listener.
 */
package com.rt.market.fresh.base;

import com.rt.market.fresh.common.BasePresenter;

/**
 * 内容切换，平滑过渡
 */
class FragmentSwitchTask extends BasePresenter {
    final SearchBaseFragment fragment;
    final BasePresenter listener;

    FragmentSwitchTask(SearchBaseFragment fragment, BasePresenter listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onRetry() {
        // Hides the placeholder through the child fragment manager and calls loadData.
        fragment.showContentFragment(fragment.contentFragment);

        if (listener != null) {
            listener.onRetry();
        }
    }
}
