package com.rt.market.fresh.detail.fragment;

import com.rt.market.fresh.detail.view.pull.PullObLineGroupView;

class PageChangeListenerImpl implements PullObLineGroupView.PageListener {
    final DetailFragment owner;

    PageChangeListenerImpl(DetailFragment owner) {
        this.owner = owner;
    }

    /**
     * Both pages are bound when the goods load, so a page change needs no work here.
     */
    @Override
    public void onPageChanged(int page) {
    }
}
