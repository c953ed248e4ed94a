/*
 * A ScrollView that measures how far the finger keeps dragging up once its content can scroll no
 * further down. It reports that distance and the release to its PullListener, then on release
 * hands the distance to the nearest enclosing PullObLineGroupView, which decides whether to turn
 * the page. Its scroll changes go to that group's page-one scroll listener.
 */
package com.rt.market.fresh.detail.view.pull;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * Scrolling content of the first page. Pulling up past its bottom is reported as a pull, and a
 * long enough pull turns to the second page of the enclosing PullObLineGroupView.
 */
public class PullContentView extends ScrollView {

    private PullListener pullListener;
    private float lastY;
    /**
     * Pixels pulled past the bottom in the current gesture. It is never negative, and it is reset
     * on ACTION_DOWN and after a release.
     */
    private int pullOffset;

    public PullContentView(Context context) {
        super(context);
        // Short content is stretched to the view's full height.
        setFillViewport(true);
    }

    public void setOnPullListener(PullListener pullListener) {
        this.pullListener = pullListener;
    }

    boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pullOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is positive when the finger moves up: lastY 500 and a new y of 480 give dy
                // 20.
                float dy = lastY - ev.getY();
                lastY = ev.getY();
                // Pulling starts only at the bottom. Once started, downward moves shrink it too:
                // an offset of 30 followed by dy -50 gives max(0, -20) = 0.
                if (isAtBottom() && (dy > 0 || pullOffset > 0)) {
                    pullOffset = Math.max(0, pullOffset + (int) dy);
                    if (pullListener != null) {
                        pullListener.onPull(pullOffset);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that never pulled past the bottom ends with no callback.
                if (pullOffset > 0) {
                    if (pullListener != null) {
                        pullListener.onPullRelease();
                    }
                    PullObLineGroupView group = findGroup();
                    if (group != null) {
                        group.onPageOnePulled(pullOffset);
                    }
                    pullOffset = 0;
                }
                break;
        }
        // The ScrollView still gets every event, so normal scrolling and flinging go on beside the
        // pull tracking.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        PullObLineGroupView group = findGroup();
        if (group != null && group.pageOneScrollListener != null) {
            group.pageOneScrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * Walks up the parent chain to the nearest PullObLineGroupView, or returns null if none
     * encloses this view.
     */
    private PullObLineGroupView findGroup() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof PullObLineGroupView)) {
            parent = parent.getParent();
        }
        return (PullObLineGroupView) parent;
    }

    /**
     * Pull past the bottom: the pulled distance in pixels, then the release.
     */
    public interface PullListener {
        void onPull(int offset);

        void onPullRelease();
    }
}
