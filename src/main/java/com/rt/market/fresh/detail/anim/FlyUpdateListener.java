/*
 * Moves, shrinks and fades the flying image on each animation frame. The position comes from the
 * owner's measured path.
 */
package com.rt.market.fresh.detail.anim;

import android.animation.ValueAnimator;

class FlyUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final CartFlyAnimator owner;

    FlyUpdateListener(CartFlyAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator value) {
        // At fraction f the image is at scale 1 - 0.85f and alpha 1 - 0.6f. At f = 0.5 that is
        // scale 0.575 and alpha 0.7, and it ends at scale 0.15 and alpha 0.4.
        float factor = 0.85f * value.getAnimatedFraction();
        // The animated value is a distance along the path. getPosTan writes the point at that
        // distance into the shared position buffer.
        owner.pathMeasure.getPosTan((float) value.getAnimatedValue(), owner.position, null);
        owner.flyImage.setTranslationX(owner.position[0]);
        owner.flyImage.setTranslationY(owner.position[1]);
        owner.flyImage.setScaleX(1 - factor);
        owner.flyImage.setScaleY(1 - factor);
        owner.flyImage.setAlpha(1 - value.getAnimatedFraction() * 0.6f);
    }
}
