/*
 * Tells the two-page view whether the description page is scrolled to its very top.
 */
package com.rt.market.fresh.detail.fragment;

import lib.core.widget.CustomWebView;

class PageTwoScrollListener implements CustomWebView.ScrollListener {

    final DetailFragment owner;

    PageTwoScrollListener(DetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(int currentL, int currentT, int oldL, int oldT) {
        // Only a vertical offset of exactly 0 counts as the top.
        owner.pullView.setPageTwoScrollTop(currentT == 0);
    }
}
