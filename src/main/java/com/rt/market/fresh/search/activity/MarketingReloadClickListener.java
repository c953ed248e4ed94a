/*
 * Calls the marketing activity's data load again on each click of the bound view.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

class MarketingReloadClickListener implements View.OnClickListener {
    final MarketingActivity activity;

    MarketingReloadClickListener(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 重新拉取数据
        activity.loadMarketingData();
    }
}
