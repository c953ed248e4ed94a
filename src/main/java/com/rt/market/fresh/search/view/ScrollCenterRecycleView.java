/*
 * Overrides only smoothScrollToPosition. For a LinearLayoutManager it runs a LinearSmoothScroller
 * whose distance puts the target's centre on the list's centre. Other layout managers and negative
 * positions fall back to the default scroll.
 */
package com.rt.market.fresh.search.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 横向分类列表: smooth scrolling to a position brings that item to the centre of the list.
 */
public class ScrollCenterRecycleView extends RecyclerView {

    public ScrollCenterRecycleView(Context context) {
        super(context);
    }

    public ScrollCenterRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager) || position < 0) {
            super.smoothScrollToPosition(position);
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Gives the offset from the item's centre to the box's centre and ignores
                // snapPreference. For a box of 0–1000 and an item at 800–1000 this is 500 − 900 =
                // −400, moving the item 400 px toward the start.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }
}
