/*
 * Every filter check change only records a click event. The group, checked state and preset filter
 * are ignored; reloading waits for confirm in MarketingFilterListener.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.common.view.FilterView;
import com.rt.market.fresh.search.request.FilterItem;

class MarketingFilterChangeListener implements FilterView.FilterCheckListener {
    final MarketingActivity activity;

    MarketingFilterChangeListener(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChange(int filterGroup, boolean checked, FilterItem presetFilter) {
        activity.trackClick("2", "13", "100006", -1, null);
    }
}
