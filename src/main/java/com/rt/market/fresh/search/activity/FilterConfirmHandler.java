/*
 * On the filter panel's confirm action, reloads results with the chosen filters and closes the
 * panel. The sort bar's filter entry is marked selected only when the item has a selection. Reset
 * does nothing here.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.common.view.FilterView;
import com.rt.market.fresh.search.request.FilterItem;

class FilterConfirmHandler implements FilterView.FilterConfirmListener {
    final FirstCategoryListActivity activity;

    FilterConfirmHandler(FirstCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(FilterItem filterItem) {
        activity.applyFilter();
        activity.slidingLayout.close();
        boolean selected = filterItem.hasSelection();
        activity.sortAdapter.setFilterSelected(selected);
    }

    @Override
    public void onReset(FilterItem filterItem) {
    }

}
