/*
 * Provides three one-shot view animations for the detail page: a scale-and-slide bounce into
 * place, a horizontal shake, and a fade that ends by hiding the view. Each call builds and starts
 * a new animation, so calls share no state.
 */
package com.rt.market.fresh.detail.anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

/**
 * 几种常用动画
 */
public class AnimUtils {

    public static void bounceIn(View target) {
        if (target == null) return;
        // Scale overshoots to 1.2 and settles at 1 while the view slides in from 20 px left of and
        // 20 px below its resting position.
        ObjectAnimator bounceAnimator = ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofFloat("scaleX", 0, 1.2f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0, 1.2f, 1f),
                PropertyValuesHolder.ofFloat("translationX", -20, 0),
                PropertyValuesHolder.ofFloat("translationY", 20, 0));
        bounceAnimator.setDuration(600);
        bounceAnimator.setInterpolator(new DecelerateInterpolator());
        bounceAnimator.start();
    }

    public static void shake(View target) {
        if (target == null) return;
        // The keyframes swing 40 px each way, then 20 px, then return to 0, so the shake dies down
        // within the 600 ms.
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "translationX", 0, 40, -40, 20, -20, 0);
        animator.setDuration(600);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public static void fadeOut(View target) {
        AlphaAnimation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(400);
        // Fill-after holds the view at zero alpha until HideOnEndListener sets it GONE.
        anim.setFillAfter(true);
        anim.setAnimationListener(new HideOnEndListener(target));
        target.startAnimation(anim);
    }
}
