/*
 * Ties the filter panel's sliding to the page: the cover's alpha follows the slide percent, and
 * closing the panel resets the filter view.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.common.view.RightSlidingLayout;

/** 整个筛选页的滑动事件回调 */
class SearchListRightSlidingListener implements RightSlidingLayout.RightSlidingCallback {

    final SearchListActivity activity;

    SearchListRightSlidingListener(final SearchListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSlide(final float percent) {
        // For example, a percent of 0.5 passes 63.75, and a percent of 1 passes 127.5.
        activity.updateCoverAlpha(127.5F * percent);
    }

    @Override
    public void onClosed() {
        activity.filterView.reset();
    }
}
