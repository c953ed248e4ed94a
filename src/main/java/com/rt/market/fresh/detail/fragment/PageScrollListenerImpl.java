/*
 * Receives scroll changes of page one's content, handing each change the content view and its old
 * and new positions. Every one of them is ignored.
 */
package com.rt.market.fresh.detail.fragment;

import com.rt.market.fresh.detail.view.pull.PullContentView;
import com.rt.market.fresh.detail.view.pull.PullObLineGroupView;

class PageScrollListenerImpl implements PullObLineGroupView.PageOneScrollListener {
    final DetailFragment owner;

    PageScrollListenerImpl(DetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChanged(PullContentView view, int l, int t, int oldl, int oldt) {
    }
}
