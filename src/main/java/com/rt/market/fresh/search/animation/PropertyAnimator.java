package com.rt.market.fresh.search.animation;

import com.c.a.af;

/**
 * Tags an af with the AnimationProperty it drives, so the single shared PropertyListenerAdapter
 * can route each update to the right view attribute. The constructor is private, so instances come
 * only from the static factories below.
 */
public final class PropertyAnimator extends af {

    private final AnimationProperty property;

    private PropertyAnimator(final AnimationProperty property) {
        super();
        this.property = property;
    }


    /**
     * get translate x-axis animator
     */
    public static af translateX(float... values) {
        af posAnimator = new PropertyAnimator(
                PropertyAnimator.AnimationProperty.POS_X);
        posAnimator.a(values);
        posAnimator.a(
                InterpolatorType.LINEAR_INTERPOLATOR);
        posAnimator.a(
                FloatEvaluator.EVALUATOR);
        return posAnimator;
    }

    /**
     * get translate y-axis animator
     */
    public static af translateY(float... values) {
        af posAnimator = new PropertyAnimator(
                PropertyAnimator.AnimationProperty.POS_Y);
        posAnimator.a(values);
        // Y uses the conic (t squared) interpolator while translateX uses linear, so the two axes
        // progress at different rates.
        posAnimator.a(
                InterpolatorType.CONIC_INTERPOLATOR);
        posAnimator.a(
                FloatEvaluator.EVALUATOR);
        return posAnimator;
    }


    /**
     * get rotate z-axis animator
     */
    public static af rotateZ(float... values) {
        af posAnimator = new PropertyAnimator(
                PropertyAnimator.AnimationProperty.Z_ROTATE_1);
        posAnimator.a(values);
        posAnimator.a(
                InterpolatorType.ACCE_DECE_INTERPOLATOR);
        posAnimator.a(
                FloatEvaluator.EVALUATOR);
        return posAnimator;
    }


    /**
     * get scale x-y axis animator
     */
    public static af scale(float... values) {
        af scaleAnimator = new PropertyAnimator(
                PropertyAnimator.AnimationProperty.SCALE);
        scaleAnimator.a(values);
        scaleAnimator.a(
                InterpolatorType.LINEAR_INTERPOLATOR);
        scaleAnimator.a(
                FloatEvaluator.EVALUATOR);
        return scaleAnimator;
    }


    /**
     * get cart scale x-y axis animator
     */
    public static af scaleCart(float... values) {
        af scaleAnimator = new PropertyAnimator(
                PropertyAnimator.AnimationProperty.SCALE_CART);
        scaleAnimator.a(values);
        // SINE_CART returns 0 at both ends and swings between 1 and -1 in between. With scale
        // values 1.0 and 1.2 the evaluator maps those to 1.2 and 0.8.
        scaleAnimator.a(
                InterpolatorType.SINE_CART_INTERPOLATOR);
        scaleAnimator.a(
                FloatEvaluator.EVALUATOR);
        return scaleAnimator;
    }


    /**
     * get alpha animator
     */
    public static af alpha(float... values) {
        af alphaAnimator = new PropertyAnimator(
                AnimationProperty.ALPHA);
        alphaAnimator.a(values);
        alphaAnimator.a(
                InterpolatorType.LINEAR_INTERPOLATOR);
        alphaAnimator.a(
                FloatEvaluator.EVALUATOR);
        return alphaAnimator;
    }


    public AnimationProperty getProperty() {
        return property;
    }

    public enum AnimationProperty {
        POS_X, POS_Y, Z_ROTATE_1, SCALE, SCALE_CART, ALPHA
    }


    /**
     * Joins both listener types so one object can be registered on each animator under either
     * cast, as buildAnimatorSet does.
     */
    public interface PropertyAnimatorListener extends
            com.c.a.a_2.a_3, af.b_2 {

    }

}
