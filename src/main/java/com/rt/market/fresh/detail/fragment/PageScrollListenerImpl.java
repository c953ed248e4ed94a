package com.rt.market.fresh.detail.fragment;

import com.rt.market.fresh.detail.view.pull.PullContentView;
import com.rt.market.fresh.detail.view.pull.PullObLineGroupView;

class PageScrollListenerImpl implements PullObLineGroupView.PageOneScrollListener {
    final DetailFragment owner;

    PageScrollListenerImpl(DetailFragment a) {
        owner = a;
    }

    /**
     * Registered in setupPages. Every page-one scroll change is ignored.
     */
    @Override
    public void onScrollChanged(PullContentView l, int l1, int t, int oldl, int oldt) {
    }
}
