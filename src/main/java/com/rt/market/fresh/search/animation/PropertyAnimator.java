/*
 * Creates tagged ValueAnimators for the flight animation, each factory setting the value list, a
 * fixed interpolator and the shared linear FloatEvaluator. Horizontal motion, scale and alpha run
 * linearly, vertical motion uses the squared curve, rotation the accelerate-decelerate curve and
 * the cart scale the single-period sine. The animators have no target object, so nothing changes
 * on screen until an update listener reads the animated value and getProperty. Callers add
 * listeners and set the duration after the factory returns.
 */
package com.rt.market.fresh.search.animation;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Tags a ValueAnimator with the AnimationProperty it drives, so the single shared PropertyListenerAdapter
 * can route each update to the right view attribute. The constructor is private, so instances come
 * only from the static factories below.
 */
public final class PropertyAnimator extends ValueAnimator {

    /**
     * Fixed at construction; getProperty reports it so one listener can tell the animators apart.
     */
    private final AnimationProperty property;

    private PropertyAnimator(final AnimationProperty property) {
        super();
        this.property = property;
    }


    /**
     * get translate x-axis animator
     */
    public static ValueAnimator translateX(float... values) {
        ValueAnimator posAnimator = new PropertyAnimator(
                PropertyAnimator.AnimationProperty.POS_X);
        posAnimator.setFloatValues(values);
        posAnimator.setInterpolator(
                InterpolatorType.LINEAR_INTERPOLATOR);
        // The evaluator is one shared enum instance with no per-animation state, so every animator
        // can reuse it.
        posAnimator.setEvaluator(
                FloatEvaluator.EVALUATOR);
        return posAnimator;
    }

    /**
     * get translate y-axis animator
     */
    public static ValueAnimator translateY(float... values) {
        ValueAnimator posAnimator = new PropertyAnimator(
                PropertyAnimator.AnimationProperty.POS_Y);
        posAnimator.setFloatValues(values);
        posAnimator.setInterpolator(
                InterpolatorType.CONIC_INTERPOLATOR);
        posAnimator.setEvaluator(
                FloatEvaluator.EVALUATOR);
        return posAnimator;
    }


    /**
     * get rotate z-axis animator
     */
    public static ValueAnimator rotateZ(float... values) {
        ValueAnimator posAnimator = new PropertyAnimator(
                PropertyAnimator.AnimationProperty.Z_ROTATE_1);
        posAnimator.setFloatValues(values);
        posAnimator.setInterpolator(
                InterpolatorType.ACCE_DECE_INTERPOLATOR);
        posAnimator.setEvaluator(
                FloatEvaluator.EVALUATOR);
        return posAnimator;
    }


    /**
     * get scale x-y axis animator
     */
    public static ValueAnimator scale(float... values) {
        ValueAnimator scaleAnimator = new PropertyAnimator(
                PropertyAnimator.AnimationProperty.SCALE);
        scaleAnimator.setFloatValues(values);
        scaleAnimator.setInterpolator(
                InterpolatorType.LINEAR_INTERPOLATOR);
        scaleAnimator.setEvaluator(
                FloatEvaluator.EVALUATOR);
        return scaleAnimator;
    }


    /**
     * get cart scale x-y axis animator
     */
    public static ValueAnimator scaleCart(float... values) {
        ValueAnimator scaleAnimator = new PropertyAnimator(
                PropertyAnimator.AnimationProperty.SCALE_CART);
        scaleAnimator.setFloatValues(values);
        scaleAnimator.setInterpolator(
                InterpolatorType.SINE_CART_INTERPOLATOR);
        scaleAnimator.setEvaluator(
                FloatEvaluator.EVALUATOR);
        return scaleAnimator;
    }


    /**
     * get alpha animator
     */
    public static ValueAnimator alpha(float... values) {
        ValueAnimator alphaAnimator = new PropertyAnimator(
                AnimationProperty.ALPHA);
        alphaAnimator.setFloatValues(values);
        alphaAnimator.setInterpolator(
                InterpolatorType.LINEAR_INTERPOLATOR);
        alphaAnimator.setEvaluator(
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
     * Joins both listener interfaces so one object can be passed to addListener and
     * addUpdateListener.
     */
    public interface PropertyAnimatorListener extends
            com.nineoldandroids.animation.Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    }

}
