/*
 * Tracks pager state for GuideActivity and ends the guide when the user keeps dragging past the
 * last page.
 */
package com.rt.market.fresh.welcome.activity;

import android.support.v4.view.ViewPager;

import com.rt.market.fresh.welcome.adapter.GuideAdapter;

class GuidePageListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;
    final GuideAdapter adapter;

    GuidePageListener(GuideActivity activity, GuideAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Dragging on the last page while the offset stays at 0 pixels means the pager cannot move
        // further, i.e. an overscroll attempt; shouldAutoFinish makes this fire once even though
        // scroll callbacks repeat.
        if (activity.onLastPage && activity.dragging && positionOffsetPixels == 0) {
            if (activity.shouldAutoFinish) {
                activity.shouldAutoFinish = false;
                activity.goHome();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // 外部dot 指示位置
        activity.indicator.setDotSelected(position);
        // For 4 pages, only position 3 counts as the last page.
        activity.onLastPage = position == adapter.getCount() - 1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
    }
}
