/*
 * Linear interpolator that returns its input unchanged, which gives the ring in
 * CircleLogoLoadingView a constant turning speed.
 */
package com.rt.market.fresh.common.view.loading;

import android.view.animation.Interpolator;

class IdentityInterpolator implements Interpolator {
    final CircleLogoLoadingView owner;

    IdentityInterpolator(final CircleLogoLoadingView owner) {
        this.owner = owner;
    }

    @Override
    public float getInterpolation(final float input) {
        return input;
    }
}
