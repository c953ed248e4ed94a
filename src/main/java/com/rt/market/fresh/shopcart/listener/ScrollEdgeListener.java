/*
 * Turns RecyclerView scroll callbacks into four optional hooks that do nothing unless a subclass
 * overrides them.
 */
package com.rt.market.fresh.shopcart.listener;

import android.support.v7.widget.RecyclerView;

/**
 * 监听列表滚动位置
 *
 */
public abstract class ScrollEdgeListener extends RecyclerView.OnScrollListener {

    /**
     * Final, so subclasses use the hooks instead. The top test wins, so a list too short to scroll
     * only ever reports onReachTop, and a mid-list call with dy 0 reports nothing.
     */
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!recyclerView.canScrollVertically(-1)) {
            onReachTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onReachBottom();
        } else if (dy < 0) {
            onScrollUp();
        } else if (dy > 0) {
            onScrollDown();
        }
    }

    /**
     * 向上滑动
     */
    public void onScrollUp() {

    }

    /**
     * 向下滑动
     */
    public void onScrollDown() {

    }

    /**
     * 滑动达到列表顶端
     */
    public void onReachTop() {

    }

    /**
     * 滑动达到列表底部
     */
    public void onReachBottom() {

    }
}
