/*
 * Records a click-tracking event each time a filter option is checked. Unchecking an option does
 * nothing, and the position and item passed in are not used.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.common.view.FilterView;
import com.rt.market.fresh.search.request.FilterItem;

class FilterToggleHandler implements FilterView.FilterCheckListener {
    final FirstCategoryListActivity activity;

    FilterToggleHandler(FirstCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChange(int position, boolean checked, FilterItem filterChild) {
        if (checked) {
            activity.trackClick("2", "12", "100037", -1, null);
        }
    }

}
