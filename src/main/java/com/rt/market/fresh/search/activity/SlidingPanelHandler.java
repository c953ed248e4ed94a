/*
 * Links the right sliding panel to the activity: the cover alpha follows the slide offset, and
 * closing the panel resets the filter view.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.common.view.RightSlidingLayout;

class SlidingPanelHandler implements RightSlidingLayout.RightSlidingCallback {

    final FirstCategoryListActivity activity;

    SlidingPanelHandler(FirstCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlide(float offset) {
        // The offset is scaled by 127.5, so an offset of 0.5 gives 63.75 and an offset of 1 gives
        // 127.5.
        activity.setCoverAlpha(127.5F * offset);
    }

    @Override
    public void onClosed() {
        activity.filterView.reset();
    }
}
