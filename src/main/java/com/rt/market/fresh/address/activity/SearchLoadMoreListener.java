/*
 * Tells HomeAddressSearchAdapter to show its load-more footer exactly when hasMorePages() reports
 * that more result pages remain.
 */
package com.rt.market.fresh.address.activity;

import com.rt.market.fresh.address.adapter.HomeAddressSearchAdapter;

class SearchLoadMoreListener implements HomeAddressSearchAdapter.FooterVisibilityChecker {
    final HomeAddressSearchActivity activity;

    SearchLoadMoreListener(HomeAddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isLoadMoreVisible() {
        return this.activity.hasMorePages();
    }
}
