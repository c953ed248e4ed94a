/*
 * Runs two kinds of view animation. The show/hide pairs (slide, long slide, fade with offset,
 * plain alpha) each cancel their opposite, then build a cached ObjectAnimator on first use and
 * start it. The shared-element flight works in steps: startSharedElement captures the flying image
 * and cart icon, resets and loads the image, measures window positions and sizes, and places the
 * image over realImage. buildAnimatorSet then schedules tagged PropertyAnimators whose values the
 * shared PropertyListenerAdapter writes to those two views, and returns the set already started.
 */
package com.rt.market.fresh.search.animation;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;

import java.lang.ref.SoftReference;

import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

/**
 * Plays view transitions and the shared-element flight. sharedImage and cartIcon are
 * package-visible because PropertyListenerAdapter writes to them on every update, so
 * startSharedElement must set them before its animators run.
 */
public class TransitionAnimator {

    /**
     * The image that flies; the listener moves, scales, rotates and fades it, and leaves it at
     * alpha 0 when the cart pulse ends.
     */
    SimpleDraweeView sharedImage;
    /**
     * Landing target of the flight and the view the cart pulse scales.
     */
    ImageView cartIcon;

    /**
     * One cached animator per method, created on its first call and reused afterwards; each method
     * cancels its opposite in the pair before starting.
     */
    private ObjectAnimator slideUpAnimator, slideDownAnimator, slideUpLongAnimator, slideDownLongAnimator, fadeInAnimator, fadeOutAnimator;
    private ObjectAnimator alphaInAnimator, alphaOutAnimator;

    /**
     * 共享元素缩放的参考尺寸(由dp换算为px)
     */
    private final float sizeLarge = DensityUtils.getInstance().dpToPx(AppHolder.getContext(), 60.0F);
    /**
     * endScaleX is sizeSmall / fw: 36 dp at density 3 is 108 px, which over an fw of 360 px gives
     * 0.3. Both sizes read AppHolder's context at construction, so it must be available then.
     */
    private final float sizeSmall = DensityUtils.getInstance().dpToPx(AppHolder.getContext(), 36.0F);

    /**
     * 属性动画更新监听
     */
    private final PropertyAnimator.PropertyAnimatorListener listener = new PropertyListenerAdapter(this);

    /**
     * 滑动上移动画
     */
    public void slideUp(final View view, final int duration) {

        // Every animator in this class is built on first use only. Later calls replay it with the
        // first view, measured height and duration and ignore new arguments. Here the animator
        // moves translationY from 0 to minus the measured height; slideDown plays the reverse.
        if (slideDownAnimator != null) {
            // Stops a running slide-down so the two animators do not both write translationY.
            slideDownAnimator.cancel();
        }
        if (slideUpAnimator == null) {

            // An unmeasured view has height 0, giving an animator that moves by 0 on this and
            // every later call.
            slideUpAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("translationY", 0.0F, -view.getMeasuredHeight())).
                    setDuration(duration);

            slideUpAnimator.setInterpolator(new DecelerateInterpolator());
        }
        slideUpAnimator.start();
    }

    /**
     * 滑动下移动画
     */
    public void slideDown(final View view, final int duration) {

        // Stops a running slide-up first, for the same reason as in slideUp.
        if (slideUpAnimator != null) {
            slideUpAnimator.cancel();
        }

        if (slideDownAnimator == null) {

            slideDownAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("translationY", -view.getMeasuredHeight(), 0.0F)).
                    setDuration(duration);

            slideDownAnimator.setInterpolator(new DecelerateInterpolator());
        }
        slideDownAnimator.start();
    }

    /**
     * 滑动上移动画
     */
    public void slideUpLong(final View view, final int duration) {

        if (slideDownLongAnimator != null) {
            slideDownLongAnimator.cancel();
        }
        if (slideUpLongAnimator == null) {

            // Travels 1.2727 times the height: a 110 px view moves to about -140 px.
            slideUpLongAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("translationY", 0.0F, -(float) (view.getMeasuredHeight() * 1.2727))).
                    setDuration(duration);

            slideUpLongAnimator.setInterpolator(new DecelerateInterpolator());

        }
        slideUpLongAnimator.start();
    }

    /**
     * 滑动下移动画
     */
    public void slideDownLong(final View view, final int duration) {

        if (slideUpLongAnimator != null) {
            slideUpLongAnimator.cancel();
        }

        if (slideDownLongAnimator == null) {

            // Starts from the same -1.2727 × height offset that slideUpLong ends at and returns to
            // 0.
            slideDownLongAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("translationY", -(float) (view.getMeasuredHeight() * 1.2727), 0.0F)).
                    setDuration(duration);

            slideDownLongAnimator.setInterpolator(new DecelerateInterpolator());
        }
        slideDownLongAnimator.start();
    }


    /**
     * 渐显加位移动画
     */
    public void fadeIn(final View view, final int duration) {

        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
        }
        if (fadeInAnimator == null) {
            PropertyValuesHolder fadeIn = PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F);
            // Unlike the slides, a height of 0 falls back to 44 dp converted to pixels.
            int height = view.getMeasuredHeight();
            if (height == 0) {
                height = DensityUtils.getInstance().dpToPx(view.getContext(), 44.0F);
            }
            // Rises from one height below to 0.2727 of it above: with height 110 px, from 110 to
            // about -30 px while alpha goes from 0 to 1.
            PropertyValuesHolder slideUp = PropertyValuesHolder.ofFloat("translationY", height, -(float) (height * 0.2727));
            fadeInAnimator = ObjectAnimator.ofPropertyValuesHolder(view, fadeIn, slideUp).
                    setDuration(duration);

            fadeInAnimator.setInterpolator(new DecelerateInterpolator());

        }
        fadeInAnimator.start();
    }

    /**
     * 渐隐加位移动画
     */
    public void fadeOut(final View view, final int duration) {

        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
        }

        if (fadeOutAnimator == null) {

            PropertyValuesHolder fadeOut = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F);
            int height = view.getMeasuredHeight();
            if (height == 0) {
                height = DensityUtils.getInstance().dpToPx(view.getContext(), 44.0F);
            }
            // Mirror of fadeIn: from about -0.2727 × height back down to +height while alpha falls
            // from 1 to 0.
            PropertyValuesHolder slideDown = PropertyValuesHolder.ofFloat("translationY", -(float) (height * 0.2727), height);
            fadeOutAnimator = ObjectAnimator.ofPropertyValuesHolder(view, fadeOut, slideDown).
                    setDuration(duration);
            fadeOutAnimator.setInterpolator(new DecelerateInterpolator());
        }
        fadeOutAnimator.start();
    }

    /**
     * 从不可见到绽现动画
     */
    public void alphaIn(final View view, int duration) {
        if (alphaOutAnimator != null) {
            alphaOutAnimator.cancel();
        }
        if (alphaInAnimator == null) {
            // Only alpha changes; translation is left as it is.
            alphaInAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F)).
                    setDuration(duration);
            alphaInAnimator.setInterpolator(new DecelerateInterpolator());
        }
        alphaInAnimator.start();
    }

    /**
     * 从可见到隐藏动画
     */
    public void alphaOut(final View view, int duration) {
        // Reverse of alphaIn; cancelling it first keeps both from writing alpha at once.
        if (alphaInAnimator != null) {
            alphaInAnimator.cancel();
        }
        if (alphaOutAnimator == null) {
            alphaOutAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F)).
                    setDuration(duration);
            alphaOutAnimator.setInterpolator(new DecelerateInterpolator());
        }
        alphaOutAnimator.start();
    }

    /**
     * 共享元素动画
     */
    public Animator startSharedElement(final View anchor,
                                           final SimpleDraweeView flyingImage, ImageView cartIconView, final SimpleDraweeView realImage,
                                           String simpleDraweeUrl) {

        // Views are captured on the first call only; later calls ignore flyingImage and
        // cartIconView.
        if (sharedImage == null) {

            sharedImage = flyingImage;
        }
        if (cartIcon == null) {

            cartIcon = cartIconView;
        }

        // Runs after the views are captured because it writes to sharedImage; it clears rotation,
        // scale and alpha, including the alpha 0 left by the previous flight's end.
        resetDrawee();

        int[] sharedElementFrom = new int[2];
        // getLocationInWindow fills x then y in window pixels, so all offsets below share one
        // coordinate frame.
        anchor.getLocationInWindow(sharedElementFrom);

        int[] sharedElementTo = new int[2];
        realImage.getLocationInWindow(sharedElementTo);

        // Translation that puts the flying image on realImage, assuming its untranslated position
        // matches the anchor's: anchor x 100 and realImage x 300 give 200.
        float finalX = sharedElementTo[0] - sharedElementFrom[0];
        final float finalY = sharedElementTo[1] - sharedElementFrom[1];

        // If realImage has not been laid out these are 0, and the scale divisions below become
        // infinite.
        int fw = realImage.getWidth();
        int fh = realImage.getHeight();

        int sw = cartIcon.getWidth();
        int sh = cartIcon.getHeight();

        int[] midSharedElementTo = new int[2];
        // Subtracting half the size difference aligns centres, because the image scales about its
        // centre by default.
        cartIcon.getLocationInWindow(midSharedElementTo);

        // Integer division centres realImage's size over cartIcon and drops any odd pixel. With
        // fw 360 and sw 96 the shift is 132.
        float midFinalX = midSharedElementTo[0] - (sharedElementFrom[0] + (fw - sw) / 2);
        // Measured against the anchor's y: cartIcon y 1700, anchor y 1500, fh 360 and sh 96 give
        // 1700 - 1632 = 68.
        final float midFinalY = midSharedElementTo[1]
                - (sharedElementFrom[1] + (fh - sh) / 2);

        // A non-empty URL wins; otherwise realImage's drawable is reused, and a placeholder is
        // shown when it has none.
        if (!CollectionUtils.isEmpty(simpleDraweeUrl)) {
            sharedImage.setImageURI(Uri.parse(simpleDraweeUrl));
        } else {
            Drawable realPivotDrawable = realImage.getDrawable();
            if (realPivotDrawable != null) {

                if (realPivotDrawable instanceof BitmapDrawable) {
                    // Wraps realImage's Bitmap in a new BitmapDrawable so the flying image gets
                    // its own drawable instance over the same pixels.
                    final Drawable softRef = new SoftReference<Drawable>(
                            new BitmapDrawable(realImage.getResources(),
                                    ((BitmapDrawable) realPivotDrawable).getBitmap()))
                            .get();
                    sharedImage.setImageDrawable(softRef);
                } else {

                    // Other drawable types are shared as the same instance by both views.
                    sharedImage.setImageDrawable(realPivotDrawable);
                }
            } else {
                sharedImage.setImageResource(R.drawable.icon_placeholder);
            }
        }

        ViewGroup.LayoutParams sharedElementParams = sharedImage
                .getLayoutParams();
        // Matching realImage's size makes scale 1.0 look the same as realImage, and the scale
        // values below are relative to that size.
        sharedElementParams.width = fw;
        sharedElementParams.height = fh;
        sharedImage.setLayoutParams(sharedElementParams);
        // Placed on realImage before the first frame, where translateUp and translateYUp start, so
        // nothing jumps.
        com.nineoldandroids.view.ViewHelper.setTranslationX(sharedImage, finalX);
        com.nineoldandroids.view.ViewHelper.setTranslationY(sharedImage, finalY);


        float startScaleX = 1.0f;
        // Scales are ratios of the dp sizes to realImage's width and are applied to both axes:
        // sizeLarge at density 3 is 180 px, so over an fw of 360 it gives 0.5.
        float midScaleX = sizeLarge / fw;
        float endScaleX = sizeSmall / fw;

        float startAlpha = 1.0f;
        // The image fades only to half opacity during the flight; the listener hides it fully when
        // the cart pulse ends.
        float endAlpha = 0.5f;

        float startRotateZ = 0f;
        float endRotateZ = 180f;

        float startScaleCart = 1.0f;
        // Cart pulse peak, reached a quarter of the way into the pulse.
        float midScaleCart = 1.2f;


        // All durations are in milliseconds.
        long sharedDuration = 400L;
        long warpDuration = 400L;

        long rotateZDuration = 400L;
        long adjustDuration = 400L;

        long cartScaleDuration = 300L;
        long fadeOutDuration = 400L;

        return buildAnimatorSet(listener, finalX, midFinalX,
                finalY, midFinalY, startRotateZ,
                endRotateZ, startScaleX, midScaleX, endScaleX, startScaleCart,
                midScaleCart, startAlpha, endAlpha, sharedDuration, warpDuration,
                rotateZDuration, adjustDuration, cartScaleDuration,
                fadeOutDuration);
    }

    /**
     * 构建共享和轨迹动画
     */
    private Animator buildAnimatorSet(
            PropertyAnimator.PropertyAnimatorListener listener,
            final float finalX, final float midFinalX,
            final float finalY, final float midFinalY,
            float startRotateZ, float endRotateZ, float startScaleX,
            float midScaleX, float endScaleX, float startScaleCart,
            final float midScaleCart, float startAlpha, float endAlpha,
            long sharedDuration, long warpDuration, long rotateZDuration,
            long adjustDuration, long cartScaleDuration, long fadeOutDuration) {
        /* 上升动画 */
        float posY = finalY - 100f;
        // The apex sits 100 px above and 120 px right of realImage's position.
        float posX = finalX + 120f;
        /* Up X-axis animator */
        long warpDurationHalf = (sharedDuration + warpDuration) / 8;
        ValueAnimator translateUp = PropertyAnimator.translateX(finalX, posX);
        translateUp.addUpdateListener((ValueAnimator.AnimatorUpdateListener) listener);
        translateUp.addListener((Animator.AnimatorListener) listener);
        translateUp.setDuration(warpDurationHalf);

        /* Up Y-axis animator */
        ValueAnimator translateYUp = PropertyAnimator.translateY(finalY, posY);
        translateYUp.addUpdateListener((ValueAnimator.AnimatorUpdateListener) listener);
        translateYUp.addListener((Animator.AnimatorListener) listener);
        translateYUp.setDuration(warpDurationHalf);

        /* Scale animator */
        ValueAnimator scaleShrink = PropertyAnimator.scale(startScaleX, midScaleX);
        scaleShrink.addUpdateListener((ValueAnimator.AnimatorUpdateListener) listener);
        scaleShrink.addListener((Animator.AnimatorListener) listener);
        scaleShrink.setDuration(warpDurationHalf);

        /* 下降动画 */
        /* X-axis animator */
        ValueAnimator translateX = PropertyAnimator.translateX(posX, midFinalX);
        translateX.addUpdateListener((ValueAnimator.AnimatorUpdateListener) listener);
        translateX.addListener((Animator.AnimatorListener) listener);
        translateX.setDuration(sharedDuration);
        /* Y-axis animator */
        ValueAnimator translateY = PropertyAnimator.translateY(posY, midFinalY);
        translateY.addUpdateListener((ValueAnimator.AnimatorUpdateListener) listener);
        translateY.addListener((Animator.AnimatorListener) listener);
        translateY.setDuration(warpDuration);

        /* RotateZ animator */
        ValueAnimator rotateZ = PropertyAnimator.rotateZ(startRotateZ,
                endRotateZ);
        rotateZ.addUpdateListener((ValueAnimator.AnimatorUpdateListener) listener);
        rotateZ.addListener((Animator.AnimatorListener) listener);
        rotateZ.setDuration(rotateZDuration);

        /* Shrink to the end size */
        ValueAnimator scaleBack = PropertyAnimator.scale(midScaleX, endScaleX);
        // Continues from the rise's end scale, so the image shrinks further without a jump.
        scaleBack.addUpdateListener((ValueAnimator.AnimatorUpdateListener) listener);
        scaleBack.addListener((Animator.AnimatorListener) listener);
        scaleBack.setDuration(adjustDuration);

        /* Cart scale animator, played after the downward X-axis animator */
        ValueAnimator scaleCart = PropertyAnimator.scaleCart(startScaleCart,
                midScaleCart);
        scaleCart.addUpdateListener((ValueAnimator.AnimatorUpdateListener) listener);
        scaleCart.addListener((Animator.AnimatorListener) listener);
        scaleCart.setDuration(cartScaleDuration);

        /* Fade out animator */
        ValueAnimator fadeOut = PropertyAnimator.alpha(startAlpha, endAlpha);
        fadeOut.addUpdateListener((ValueAnimator.AnimatorUpdateListener) listener);
        fadeOut.addListener((Animator.AnimatorListener) listener);
        fadeOut.setDuration(fadeOutDuration);

        AnimatorSet animatorSet = new AnimatorSet();

        // Timeline with the defaults: the rise and first shrink play from 0 to 100 ms; translateUp
        // before translateX starts the linked descent group at 100 ms for 400 ms, with a 180°
        // turn, a further shrink and a fade to 0.5; the cart pulse follows translateX at 500 ms
        // and ends at 800 ms, when the listener hides the image.
        animatorSet.playTogether(translateUp, translateYUp, scaleShrink);
        animatorSet.play(translateUp).before(translateX);
        animatorSet.playTogether(translateX, translateY, rotateZ, scaleBack, fadeOut);
        animatorSet.play(scaleCart).after(translateX);
        // Started here, so callers receive a running set and need not call start.
        animatorSet.start();

        return animatorSet;
    }

    /**
     * 共享元素动画开始前重置
     */
    private void resetDrawee() {

        // Translation is not reset here because startSharedElement sets it right after.
        com.nineoldandroids.view.ViewHelper.setAlpha(sharedImage, 1.0f);
        com.nineoldandroids.view.ViewHelper.setRotation(sharedImage, 0f);

        com.nineoldandroids.view.ViewHelper.setScaleX(sharedImage, 1.0f);
        com.nineoldandroids.view.ViewHelper.setScaleY(sharedImage, 1.0f);
    }

}
