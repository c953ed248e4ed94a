/*
 * Drives the drag of RightSlidingLayout's slidingView, a panel that slides in from the right. Only
 * that view can be captured, including when a drag starts at the edge. Its left side is held
 * between minLeft and the container width, where the panel lies fully outside. While it moves, the
 * shown fraction goes to slideOffset and slideListener. On release the panel settles fully open or
 * fully closed.
 */
package com.rt.market.fresh.common.view;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class RightSlidingDragCallback extends ViewDragHelper.Callback {

    final RightSlidingLayout slidingLayout;

    @Override
    public int clampViewPositionHorizontal(View view, int left, int dx) {
        // Example: with a container 1080 wide and minLeft 300, a drag to left 100 is held at 300
        // and one to 1200 is held at 1080.
        return Math.min(slidingLayout.container.getWidth(), Math.max(left, slidingLayout.minLeft));
    }

    @Override
    public boolean tryCaptureView(View view, int pointId) {
        return view == slidingLayout.slidingView;
    }

    @Override
    public void onEdgeDragStarted(int edgeFlags, int pointId) {
        slidingLayout.dragHelper.captureChildView(slidingLayout.slidingView, pointId);
    }

    @Override
    public void onViewReleased(View view, float xvel, float yvel) {
        int width = view.getWidth();
        // Fraction of the panel inside the container; for example, width 780, container 1080 and
        // left 500 give 580/780, about 0.74.
        float shown = (float) (slidingLayout.container.getWidth() - view.getLeft()) * 1.0F / width;
        int finalLeft;
        // A leftward fling opens the panel, any rightward fling closes it, and with no speed it
        // opens only if more than half is shown.
        if (xvel < 0.0F || xvel == 0.0F && shown > 0.5F) {
            finalLeft = slidingLayout.minLeft;
        } else {
            finalLeft = slidingLayout.container.getWidth();
        }
        slidingLayout.dragHelper.settleCapturedViewAt(finalLeft, view.getTop());
        // Invalidate schedules a redraw for the settling animation.
        slidingLayout.invalidate();
    }

    @Override
    public void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
        int width = view.getWidth();
        // 0 means fully hidden. The panel then becomes INVISIBLE, and onClosed fires when a
        // slideListener is set.
        float shown = (float) (slidingLayout.container.getWidth() - left) / width;
        slidingLayout.slideOffset = shown;
        if (slidingLayout.slideListener != null) {
            slidingLayout.slideListener.onSlide(slidingLayout.slideOffset);

            if (shown == 0.0F)
                slidingLayout.slideListener.onClosed();
        }
        view.setVisibility(shown != 0.0F ? View.VISIBLE : View.INVISIBLE);
        slidingLayout.invalidate();
    }

    @Override
    public int getViewHorizontalDragRange(View view) {
        // A non-zero range for slidingView lets the helper treat horizontal motion on it as a
        // drag; any other view gets 0.
        return slidingLayout.slidingView == view ? view.getWidth() : 0;
    }

    RightSlidingDragCallback(RightSlidingLayout slidingLayout) {
        this.slidingLayout = slidingLayout;
    }
}
