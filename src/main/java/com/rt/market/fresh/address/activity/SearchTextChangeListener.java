/*
 * Restarts the POI search once the delayed text event fires from DelayClearEditText. It clears the
 * adapter, the paging counters and the stored items, then searches for the current text.
 */
package com.rt.market.fresh.address.activity;

import com.rt.market.fresh.address.view.DelayClearEditText;

import lib.core.util.CollectionUtils;

class SearchTextChangeListener implements DelayClearEditText.TextDelayListener {
    final HomeAddressSearchActivity activity;

    SearchTextChangeListener(HomeAddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextDelayed(String text) {
        // The current field content is checked rather than the text argument. If the field is
        // empty, nothing changes and the old results stay on screen.
        if (!CollectionUtils.isEmpty((Object) this.activity.searchEdit.getText())) {
            this.activity.searchAdapter.clearItems();
            // Resetting pageNum and pageCount before searchPoi makes the new query begin at its
            // first page, so it does not append to the previous query's results.
            this.activity.pageNum = 0;
            this.activity.pageCount = 0;
            this.activity.items.clear();
            this.activity.searchPoi(this.activity.searchEdit.getText().toString(), HomeAddressSearchActivity.POI_TYPES, this.activity.cityName);
        }
    }
}
