/*
 * Click handler that clears the cover search through the activity.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

class MarketingClickListener implements View.OnClickListener {
    final MarketingActivity activity;

    MarketingClickListener(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearCoverSearch();
    }
}
