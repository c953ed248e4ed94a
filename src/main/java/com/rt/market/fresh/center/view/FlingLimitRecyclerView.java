/*
 * Caps the fling speed of a RecyclerView on each axis at 8000 pixels per second, keeping the
 * direction, before the normal fling runs.
 */
package com.rt.market.fresh.center.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * @desc (限制滑动速度)
 */
public class FlingLimitRecyclerView extends RecyclerView {

    private static final int MAX_FLING_VELOCITY = 8000;
    private static final float HALF_SCALE = 0.5f;

    public FlingLimitRecyclerView(Context context) {
        super(context);
    }

    public FlingLimitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlingLimitRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(clampVelocity(velocityX), clampVelocity(velocityY));
    }

    /**
     * Positive values are capped at 8000 and all others floored at -8000. For example, 12000 gives
     * 8000, -9500 gives -8000, and 300 and 0 pass through unchanged.
     */
    private int clampVelocity(int velocity) {
        return velocity > 0 ? Math.min(velocity, MAX_FLING_VELOCITY) : Math.max(velocity,
                -MAX_FLING_VELOCITY);
    }
}
