/*
 * Provides shared interpolator constants, each forwarding getInterpolation to an implementation
 * its constructor picks by matching the constant's label. The inner classes map input t from 0..1
 * to a progress value: identity, t squared, the platform accelerate-decelerate curve, or sine
 * curves that can leave the 0..1 range. Each enum constant is a single instance shared by every
 * animator that uses it, so the implementations keep no per-animation state.
 */
package com.rt.market.fresh.search.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 线性插值器,二次插值器,正弦插值器,加减速插值器
 *
 */
public enum InterpolatorType implements Interpolator {

    /**
     * linear
     */
    LINEAR_INTERPOLATOR("linear"),
    /**
     * conic
     */
    CONIC_INTERPOLATOR("conic"),
    /**
     * sinecart
     */
    SINE_CART_INTERPOLATOR("sine_cart"),
    /**
     * acce_dece
     */
    ACCE_DECE_INTERPOLATOR("acce_dece");


    private final String label;
    private Interpolator interpolator;

    @Override
    public float getInterpolation(float input) {
        return interpolator.getInterpolation(input);
    }

    /**
     * Each of the four labels matches one branch; a label matching none would leave interpolator
     * null and make getInterpolation throw.
     */
    InterpolatorType(final String label) {
        this.label = label;
        if ("linear".equals(this.label)) {
            interpolator = new LinearInterpolator2();
        } else if ("conic".equals(this.label)) {
            interpolator = new AccelerateInterpolator2();
        } else if ("sine".equals(this.label)) {
            interpolator = new SineInterpolator();
        } else if ("sine_cart".equals(this.label)) {
            interpolator = new SineCartInterpolator();
        } else if ("acce_dece".equals(this.label)) {
            interpolator = new AccelerateDecelerateInterpolator();
        }
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * 线性插值
     */
    private final class LinearInterpolator2 implements Interpolator {
        @Override
        public float getInterpolation(final float t) {
            return t;
        }
    }

    /**
     * 正弦插值
     */
    private final class SineInterpolator implements Interpolator {
        private final double pi = Math.PI;

        @Override
        public float getInterpolation(final float t) {
            // At t=0 this is 0.5, and at t=1 sin(4.5π)=1 gives 1; in between it oscillates between
            // 0 and 1.
            return (float) (0.5 * (1 + Math.sin(pi * 4.5 * t)));
        }
    }

    /**
     * 加速插值
     */
    private final class AccelerateInterpolator2 implements Interpolator {
        @Override
        public float getInterpolation(final float t) {
            // t=0.5 gives 0.25, so progress starts slow and speeds up.
            return (float) Math.pow(t, 2.0);
        }
    }

    /**
     * 单周期正弦插值
     */
    private final class SineCartInterpolator implements Interpolator {
        private final double pi = Math.PI;

        @Override
        public float getInterpolation(final float t) {
            // One full period: 0 at t=0, 1 at t=0.25, 0 at 0.5, -1 at 0.75 and back to 0 at t=1,
            // so the animated value ends where it started.
            return (float) Math.sin(pi * 2 * t);
        }
    }
}
