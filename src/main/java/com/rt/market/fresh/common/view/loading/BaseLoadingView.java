/*
 * Abstract base for custom-drawn loading indicators driven by a single AnimatorSet. Subclasses
 * fill that set in setupAnimators and render each frame in drawFrame. Attaching the view to a
 * window starts the set, and detaching ends it. Each animator update invalidates the view, so
 * Android calls onDraw and then drawFrame again. The key-to-list map lets subclasses look
 * animators up by string key. It is separate from the AnimatorSet, and addAnimation does not add
 * anything to the set.
 */
package com.rt.market.fresh.common.view.loading;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class BaseLoadingView extends View implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener,
        LoadingIndicator {

    /**
     * Non-Javadoc The hash map that stores the animators referenced by some keys.
     */
    private Map<String, List<KeyedAnimator>> animationMap = new HashMap<String, List<KeyedAnimator>>();

    /**
     * The one set that start, finish and stop act on; subclasses get it only through
     * setupAnimators.
     */
    private AnimatorSet animatorSet = new AnimatorSet();

    public BaseLoadingView(Context context) {
        this(context, null);
    }

    public BaseLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // This call runs inside the constructor, before any subclass field initializers have run,
        // so setupAnimators can rely only on state this base class has already set up.
        setupAnimators(animatorSet);
    }

    protected abstract void setupAnimators(AnimatorSet animatorSet);

    protected abstract void drawFrame(Canvas canvas);

    /**
     * Returns null for a key that addAnimation has never been called with.
     */
    protected List<KeyedAnimator> getAnimations(String key) {
        return animationMap.get(key);
    }

    /**
     * Creates the list the first time a key is seen. Adding the same animator twice stores it
     * twice, and the list keeps insertion order.
     */
    protected void addAnimation(KeyedAnimator animator) {
        String key = animator.getKey();
        List<KeyedAnimator> animators = animationMap.get(key);

        if (null == animators) {
            animators = new LinkedList<KeyedAnimator>();
        }

        animators.add(animator);

        animationMap.put(key, animators);
    }

    @Override
    public void start() {
        // The guard keeps a second call, such as a repeated attach, from restarting a set that is
        // already started.
        if (!animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    @Override
    public void finish() {
        // end() jumps the animators to their final values and fires their end callbacks, unlike
        // stop, which cancels.
        if (animatorSet.isStarted()) {
            animatorSet.end();
        }
    }

    @Override
    public void stop() {
        // isRunning is false while a start delay is still pending, so a set that is still waiting
        // out its delay is not cancelled here.
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Each animated value change requests a redraw, which leads to onDraw and then drawFrame.
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the animation before the superclass detach, so no updates keep invalidating a view
        // that has left the window.
        finish();

        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawFrame(canvas);
    }

    /**
     * A ValueAnimator that carries a string key for the map above and the target it animates.
     */
    public static final class KeyedAnimator extends ValueAnimator {

        private String key;
        private LoadingIndicator.AnimationTarget target;

        public KeyedAnimator(String key, LoadingIndicator.AnimationTarget target) {
            this.key = key;
            this.target = target;
        }

        public String getKey() {
            return key;
        }

        public LoadingIndicator.AnimationTarget getTarget() {
            return target;
        }
    }

}
