/*
 * Drives the back-to-top button from scroll edge events. Scrolling up shows it, scrolling down or
 * reaching the top hides it, and reaching the bottom only runs the base handler. Each handler
 * calls its base method first. Example: up, up, down calls showBackTopButton once and
 * hideBackTopButton once.
 */
package com.rt.market.fresh.shopcart.action;

import com.rt.market.fresh.shopcart.listener.ScrollEdgeListener;

/**
 * isBackTopShown records whether the back-to-top button is shown, so each show or hide runs once
 * per change of direction.
 */
class ShopcartStateCallback extends ScrollEdgeListener {
    final CartFragment owner;

    ShopcartStateCallback(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollUp() {
        super.onScrollUp();
        if (!owner.isBackTopShown) {
            owner.isBackTopShown = true;
            owner.showBackTopButton();
        }
    }

    @Override
    public void onScrollDown() {
        super.onScrollDown();
        if (owner.isBackTopShown) {
            owner.isBackTopShown = false;
            owner.hideBackTopButton();
        }
    }

    @Override
    public void onReachTop() {
        super.onReachTop();
        // Reaching the top hides the button even without a downward scroll.
        if (owner.isBackTopShown) {
            owner.isBackTopShown = false;
            owner.hideBackTopButton();
        }
    }

    @Override
    public void onReachBottom() {
        super.onReachBottom();
    }
}
