/*
 * Click handler that closes the right sliding filter panel.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

class MarketingFilterClickListener implements View.OnClickListener {
    final MarketingActivity activity;

    MarketingFilterClickListener(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rightSlidingLayout.close();
    }
}
