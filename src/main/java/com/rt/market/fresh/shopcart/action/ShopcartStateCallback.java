package com.rt.market.fresh.shopcart.action;

import com.rt.market.fresh.shopcart.listener.ScrollEdgeListener;

/**
 * isPendingRefresh only records whether the back-to-top button is shown, so each show or hide runs
 * once per change of direction.
 */
class ShopcartStateCallback extends ScrollEdgeListener {
    final CartFragment owner;

    ShopcartStateCallback(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollUp() {
        super.onScrollUp();
        if (!owner.isPendingRefresh) {
            owner.isPendingRefresh = true;
            owner.showBackTopButton();
        }
    }

    @Override
    public void onScrollDown() {
        super.onScrollDown();
        if (owner.isPendingRefresh) {
            owner.isPendingRefresh = false;
            owner.hideBackTopButton();
        }
    }

    @Override
    public void onReachTop() {
        super.onReachTop();
        if (owner.isPendingRefresh) {
            owner.isPendingRefresh = false;
            owner.hideBackTopButton();
        }
    }

    /**
     * Reaching the bottom does nothing beyond the base behaviour.
     */
    @Override
    public void onReachBottom() {
        super.onReachBottom();
    }
}
