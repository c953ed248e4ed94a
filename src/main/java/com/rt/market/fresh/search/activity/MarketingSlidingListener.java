/*
 * Links the right sliding filter panel to the screen. The slide offset drives the cover alpha, and
 * closing the panel resets the filter view.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.common.view.RightSlidingLayout;

class MarketingSlidingListener implements RightSlidingLayout.RightSlidingCallback {
    final MarketingActivity activity;

    MarketingSlidingListener(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlide(float slideOffset) {
        // Linear mapping: offset 0 gives 0, 0.5 gives 63.75, and 1 gives 127.5.
        activity.updateCoverAlpha(127.5F * slideOffset);
    }

    @Override
    public void onClosed() {
        activity.filterView.reset();
    }
}
