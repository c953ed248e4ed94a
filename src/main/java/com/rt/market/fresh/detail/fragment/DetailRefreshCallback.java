/*
 * Makes the owner's activity start the cart fly animation once the add-to-cart dialog, reopened
 * from DetailFragment, reports a result.
 */
package com.rt.market.fresh.detail.fragment;

import com.rt.market.fresh.common.cart.EmptyCartCallback;

class DetailRefreshCallback extends EmptyCartCallback {
    final DetailFragment owner;

    DetailRefreshCallback(DetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAddResult(boolean success) {
        owner.activity.startFlyAnimation();
    }
}
