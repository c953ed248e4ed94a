/*
 * Confirming the filter panel reloads the marketing data with the filter and then closes the
 * panel.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.common.view.FilterView;
import com.rt.market.fresh.search.request.FilterItem;

class MarketingFilterListener implements FilterView.FilterConfirmListener {
    final MarketingActivity activity;

    MarketingFilterListener(MarketingActivity activity) {
        this.activity = activity;
    }

    /**
     * A reset is ignored. Only confirm reloads.
     */
    @Override
    public void onReset(FilterItem filterItem) {

    }

    @Override
    public void onConfirm(FilterItem filterItem) {
        // The passed filterItem is not used here. The reload is started before the panel is
        // closed.
        activity.reloadWithFilter();
        activity.rightSlidingLayout.close();
    }
}
