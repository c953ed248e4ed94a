/*
 * Supplies one shared float evaluator that keeps no per-animation state. The single enum constant
 * forwards every evaluate call to a linear evaluator built in its constructor, and toString
 * returns its label.
 */
package com.rt.market.fresh.search.animation;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * 属性计算器
 */
public enum FloatEvaluator implements TypeEvaluator<Float> {

    EVALUATOR("evaluator");

    private final String label;
    private TypeEvaluator<Float> delegate;

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        return delegate.evaluate(fraction, startValue, endValue);
    }

    FloatEvaluator(final String label) {
        this.label = label;
        delegate = new LinearFloatEvaluator();
    }

    @Override
    public String toString() {
        return label;
    }

    private final class LinearFloatEvaluator
            implements TypeEvaluator<Float> {

        @Override
        public Float evaluate(final float fraction,
                               final Float start, final Float end) {

            // Start 10, end 30 and fraction 0.25 give 20 × 0.25 + 10 = 15; fractions outside 0..1,
            // as the sine interpolators produce, extrapolate past the ends.
            return (end - start) * fraction + start;
        }

    }

}
