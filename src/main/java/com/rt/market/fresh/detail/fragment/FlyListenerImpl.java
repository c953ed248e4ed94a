/*
 * Refreshes the bottom bar's cart badge when a fly animation lands. It does nothing when the
 * flight starts.
 */
package com.rt.market.fresh.detail.fragment;

import com.rt.market.fresh.detail.anim.CartFlyAnimator;

class FlyListenerImpl implements CartFlyAnimator.FlyListener {
    final BottomBarFragment owner;

    FlyListenerImpl(BottomBarFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFlyStart() {
    }

    @Override
    public void onFlyEnd() {
        // Needed because BottomBarFragment skips cache updates while a flight is running.
        owner.refreshCartBadge();
    }
}
