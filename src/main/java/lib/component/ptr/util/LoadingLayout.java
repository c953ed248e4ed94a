/*
 * Abstract header view that centres one ImageView and forwards each public state call to a
 * protected hook of the same meaning. Subclasses supply the drawable resource and the animation
 * for each state. PullToRefreshBase makes these calls as a pull moves, is released, refreshes and
 * ends.
 */
package lib.component.ptr.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import lib.component.ptr.base.PtrOptions;
import lib.component.ptr.base.PtrOrientation;

/**
 * Default pull-to-refresh header: one image that subclasses animate through the pull states.
 */
public abstract class LoadingLayout extends FrameLayout {

    protected final ImageView headerImage;
    /**
     * Linear interpolator shared with subclasses for their animations.
     */
    protected final Interpolator animationInterpolator = new LinearInterpolator();

    public LoadingLayout(Context context, PtrOptions mode, PtrOrientation scrollDirection, TypedArray attrs) {
        super(context);
        headerImage = new ImageView(context);
        addView(headerImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // getDefaultDrawableResId runs from this constructor, before subclass fields are
        // initialized, so it can't rely on them.
        Drawable drawable = context.getResources().getDrawable(getDefaultDrawableResId());
        headerImage.setImageDrawable(drawable);
        // setDrawable also runs during construction, after headerImage already shows the drawable.
        setDrawable(drawable);
    }

    /**
     * Pulled to scale times the header height.
     */
    public void pull(float scale) {
        // scale is the pull distance over the header height, so 1.0 is a pull exactly as tall as
        // the header.
        onPull(scale);
    }

    public void releaseToRefresh() {
        onRelease();
    }

    public void refreshing() {
        onRefreshing();
    }

    public void refreshComplete() {
        onRefreshComplete();
    }

    public void reset() {
        onReset();
    }

    /**
     * Called with the header image's drawable once it is set.
     */
    public abstract void setDrawable(Drawable imageDrawable);

    protected abstract int getDefaultDrawableResId();

    protected abstract void onPull(float scale);

    protected abstract void onRefreshing();

    protected abstract void onRelease();

    protected abstract void onRefreshComplete();

    protected abstract void onReset();
}
