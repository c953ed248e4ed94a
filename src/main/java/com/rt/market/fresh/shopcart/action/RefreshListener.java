package com.rt.market.fresh.shopcart.action;

import lib.component.ptr.PullToRefreshView;

class RefreshListener implements PullToRefreshView.OnRefreshListener {
    final CartFragment owner;

    RefreshListener(CartFragment owner) {
        this.owner = owner;
    }

    /**
     * Reloads with false. CartRequestCallback.onResponseFinish is what completes the pull view.
     */
    @Override
    public void onRefresh(PullToRefreshView view) {
        owner.loadCart(false);
    }
}
