/*
 * Flies a 60 dp copy of the product image from a start view to an end view inside a parent layout,
 * along a quadratic curve, while it shrinks and fades. start attaches the image, measures the
 * curve once and runs a ValueAnimator over the curve's length. FlyUpdateListener reads pathMeasure
 * and position on each frame to move the image. FlyAnimatorListener detaches the image and reports
 * start and end to the caller's FlyListener. The fields are package-private so those listeners can
 * reach them.
 */
package com.rt.market.fresh.detail.anim;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;

import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;
import lib.core.utils.ViewUtils;

/**
 * 添加购物车，小图飞入动画
 */
public class CartFlyAnimator {

    /**
     * Flight time in milliseconds.
     */
    private static final int DURATION = 800;
    private static final float TARGET_SCALE = 0.85f;
    private static final float ALPHA_FACTOR = 0.6f;

    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private float controlX;
    private float controlY;
    /**
     * Rebuilt on each start and read by FlyUpdateListener on every frame. position is the buffer
     * that getPosTan fills with x and y.
     */
    private Path path = new Path();
    PathMeasure pathMeasure = new PathMeasure();
    float[] position = new float[2];

    ViewGroup parentView;
    SimpleDraweeView flyImage;
    ValueAnimator animator;

    /**
     * Set after the first start, so later flights reuse the first measured coordinates even if the
     * views have moved since.
     */
    private boolean positionReady = false;
    FlyListener listener;

    public void start(ViewGroup parentV, ImageView startV, ImageView endV, String imgUrl, @NonNull FlyListener l) {
        parentView = parentV;
        listener = l;

        // The image view is created once and reused. Only the hierarchy setup with no fade, a
        // white background and a placeholder runs on the first call.
        if (flyImage == null) {
            flyImage = new SimpleDraweeView(startV.getContext());
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(parentV.getResources());
            GenericDraweeHierarchy hierarchy = builder.setFadeDuration(0).setBackground(builder.getResources().getDrawable(R.drawable.bg_white)).setPlaceholderImage(R.drawable.icon_placeholder).build();
            flyImage.setHierarchy(hierarchy);
        }
        int size = DensityUtils.getInstance().dpToPx(parentV.getContext(), 60.0f);
        // flyImage must be detached before this line, because Android throws if a child that
        // already has a parent is added. FlyAnimatorListener removes it on end and on cancel.
        parentView.addView(flyImage, size, size);
        if (!CollectionUtils.isEmpty(imgUrl)) {
            flyImage.setImageURI(imgUrl);
        }

        if (!positionReady) {
            int[] startLoc = new int[2];
            int[] endLoc = new int[2];
            startV.getLocationInWindow(startLoc);
            endV.getLocationInWindow(endLoc);

            startX = startLoc[0];
            startY = startLoc[1];

            int startW = ViewUtils.getInstance().getWidth(endV);
            int startH = ViewUtils.getInstance().getHeight(endV);

            int endW = ViewUtils.getInstance().getWidth(startV);
            int endH = ViewUtils.getInstance().getHeight(startV);

            // Moves the landing point by the width and height difference between the two views.
            // With a 300 px wide start view and a 60 px wide end view, endX = endLoc[0] - 240.
            endX = endLoc[0] - (endW - startW);
            endY = endLoc[1] - (endH - startH);

            controlX = (startX + endX) / 2;
            // A control point at y = 0 bends the arc toward the top of the window, halfway across
            // horizontally.
            controlY = 0;

            positionReady = true;
        }

        path.reset();
        path.moveTo(startX, startY);
        path.quadTo(controlX, controlY, endX, endY);
        pathMeasure.setPath(path, false);

        // The animated value is a distance along the curve, from 0 to its full length. The
        // accelerate interpolator makes the image speed up as it nears the end.
        animator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new FlyUpdateListener(this));
        animator.addListener(new FlyAnimatorListener(this));
        animator.start();
    }

    /**
     * False before the first start and after the flight finishes. Callers use it to ignore repeat
     * taps.
     */
    public boolean isRunning() {
        return (animator != null && animator.isRunning());
    }

    public interface FlyListener {
        void onFlyStart();

        void onFlyEnd();
    }
}
