package com.rt.market.fresh.detail.fragment;

import com.rt.market.fresh.common.cart.EmptyCartCallback;

class CartChangeCallback extends EmptyCartCallback {
    final BottomBarFragment owner;

    CartChangeCallback(BottomBarFragment owner) {
        this.owner = owner;
    }

    /**
     * Starts the flight whether or not the add succeeded.
     */
    @Override
    public void onAddResult(boolean success) {
        owner.startFlyAnimation();
    }
}
