/*
 * A pull-to-refresh reloads the cart with the flag false, and CartRequestCallback ends the refresh
 * when the response finishes.
 */
package com.rt.market.fresh.shopcart.action;

import lib.component.ptr.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener {
    final CartFragment owner;

    RefreshListener(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase view) {
        owner.loadCart(false);
    }
}
