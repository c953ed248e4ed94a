package com.rt.market.fresh.common.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 右侧滑出面板: its last child is a panel that slides in from the right edge, by dragging from the
 * edge or by open(), and out again by dragging, close() or a tap beside it.
 */
public class RightSlidingLayout extends FrameLayout {

    final View container = this;
    View slidingView;
    ViewDragHelper dragHelper;
    /** Left edge of the panel when fully shown. */
    int minLeft;
    /** Shown part of the panel, 0 (hidden) to 1 (fully shown). */
    float slideOffset;
    RightSlidingCallback slideListener;

    public RightSlidingLayout(Context context) {
        this(context, null);
    }

    public RightSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0F, new RightSlidingDragCallback(this));
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_RIGHT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            slidingView = getChildAt(getChildCount() - 1);
            slidingView.setVisibility(INVISIBLE);
        }
    }

    public void setSlidingListener(RightSlidingCallback slideListener) {
        this.slideListener = slideListener;
    }

    public boolean isClosed() {
        return slideOffset == 0.0F;
    }

    public void open() {
        if (slidingView == null) {
            return;
        }
        slidingView.setVisibility(VISIBLE);
        if (getWidth() == 0) {
            slideOffset = 1.0F;
            requestLayout();
        } else if (dragHelper.smoothSlideViewTo(slidingView, minLeft, slidingView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void close() {
        if (slidingView == null || isClosed()) {
            return;
        }
        if (getWidth() == 0) {
            slideOffset = 0.0F;
            slidingView.setVisibility(INVISIBLE);
            if (slideListener != null) {
                slideListener.onSlide(0.0F);
                slideListener.onClosed();
            }
        } else if (dragHelper.smoothSlideViewTo(slidingView, getWidth(), slidingView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (slidingView != null) {
            int width = slidingView.getMeasuredWidth();
            minLeft = getWidth() - width;
            int childLeft = getWidth() - (int) (width * slideOffset);
            slidingView.layout(childLeft, slidingView.getTop(), childLeft + width, slidingView.getBottom());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * While closed only a touch at the right edge is taken; while open a tap beside the panel
     * closes it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isClosed()
                && event.getX() < getWidth() - dragHelper.getEdgeSize()) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !isClosed()
                && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE
                && slidingView != null && event.getX() < slidingView.getLeft()) {
            close();
        }
        return true;
    }

    /**
     * Slide callbacks. onSlide gets the shown part (0 to 1) on every move and onClosed fires once
     * the panel is hidden.
     */
    public interface RightSlidingCallback {
        void onSlide(float offset);

        void onClosed();
    }
}
