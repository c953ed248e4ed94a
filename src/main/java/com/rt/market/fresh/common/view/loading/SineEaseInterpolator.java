/*
 * Ease-out interpolator that maps time t in 0 to 1 onto sin(t · π/2), rising fast and then
 * levelling at 1; for example, 0.5 gives about 0.707.
 */
package com.rt.market.fresh.common.view.loading;

import android.view.animation.Interpolator;

class SineEaseInterpolator implements Interpolator {
    final CircleLogoLoadingView owner;

    private final double halfPi;

    SineEaseInterpolator(final CircleLogoLoadingView owner) {
        this.owner = owner;
        halfPi = Math.PI / 2;
    }

    @Override
    public float getInterpolation(final float input) {
        return (float) Math.sin(halfPi * input);
    }
}
