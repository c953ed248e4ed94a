/*
 * Click handler that tells the owning adapter's marketing activity to reload its data; the
 * no-network retry text uses it.
 */
package com.rt.market.fresh.search.adapter;

import android.view.View;

class ActivityActionListener implements View.OnClickListener {
    final MarketingListAdapter owner;

    ActivityActionListener(MarketingListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.loadMarketingData();
    }
}
