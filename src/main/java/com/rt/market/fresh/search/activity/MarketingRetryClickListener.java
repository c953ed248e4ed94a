/*
 * Retry click that reloads the marketing data only while the network is available; an offline
 * click does nothing.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

import lib.core.util.ProcessUtils;

class MarketingRetryClickListener implements View.OnClickListener {
    final MarketingActivity activity;

    MarketingRetryClickListener(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ProcessUtils.isNetworkAvailable()) {
            activity.loadMarketingData();
        }
    }
}
