/*
 * Receives callbacks from the flight's PropertyAnimators and writes each animated value to the
 * views held by a TransitionAnimator. On every update it casts the animator back to
 * PropertyAnimator, reads its Float value and routes it by getProperty through ViewHelper, which
 * applies translation, rotation, scale and alpha. At the end of the cart-scale animator it hides
 * the flying image; start, cancel and repeat do nothing.
 */
package com.rt.market.fresh.search.animation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 共享元素动画适配器
 */
class PropertyListenerAdapter implements
        PropertyAnimator.PropertyAnimatorListener {

    /**
     * Its sharedImage and cartIcon fields are read on each callback rather than copied, so they
     * must be set before any animator runs.
     */
    final TransitionAnimator owner;

    PropertyListenerAdapter(TransitionAnimator owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        //              do nothing
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Only PropertyAnimator instances may be attached; any other Animator makes this cast
        // throw ClassCastException.
        PropertyAnimator prop = (PropertyAnimator) animator;
        switch (prop.getProperty()) {
            case SCALE_CART:
                // The cart pulse ends last in the flight, so setting alpha to 0 here hides the
                // flying image once it has landed.
                com.nineoldandroids.view.ViewHelper.setAlpha(owner.sharedImage, 0F);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        //              do nothing
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        //              do nothing
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PropertyAnimator prop = (PropertyAnimator) animation;
        // The cast unboxes the Float produced by FloatEvaluator.
        float value = (float) prop.getAnimatedValue();
        // Routes each update by property. All go to sharedImage except SCALE_CART, which scales
        // cartIcon. SCALE and SCALE_CART write both axes with one value.
        switch (prop.getProperty()) {
            case POS_X:
                com.nineoldandroids.view.ViewHelper.setTranslationX(owner.sharedImage, value);
                break;
            case POS_Y:
                com.nineoldandroids.view.ViewHelper.setTranslationY(owner.sharedImage, value);
                break;
            case Z_ROTATE_1:
                com.nineoldandroids.view.ViewHelper.setRotation(owner.sharedImage, value);
                break;
            case SCALE:
                com.nineoldandroids.view.ViewHelper.setScaleX(owner.sharedImage, value);
                com.nineoldandroids.view.ViewHelper.setScaleY(owner.sharedImage, value);
                break;
            case SCALE_CART:
                com.nineoldandroids.view.ViewHelper.setScaleX(owner.cartIcon, value);
                com.nineoldandroids.view.ViewHelper.setScaleY(owner.cartIcon, value);
                break;
            case ALPHA:
                com.nineoldandroids.view.ViewHelper.setAlpha(owner.sharedImage, value);
                break;
            default:
                break;
        }
    }

}
