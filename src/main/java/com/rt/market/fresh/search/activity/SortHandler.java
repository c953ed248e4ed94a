/*
 * Acts on a chosen sort option according to sort_type. A type of -1 opens the filter panel; types
 * 1, 2 and 3 set the presenter's sort parameter and reload the results. Each branch records a
 * tracking event, and types 1 to 3 pass their type number along. Any other value does nothing.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.search.adapter.SortAdapter;
import com.rt.market.fresh.search.bean.SortParam;

class SortHandler implements SortAdapter.SortSelectListener {
    final FirstCategoryListActivity activity;

    SortHandler(FirstCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortSelected(SortParam sort) {
        switch (sort.sort_type) {
            case -1:
                activity.slidingLayout.open();

                activity.trackClick("2", "12", "100035", -1, null);
                break;

            case 1:
                activity.searchPresenter.setSortParam(sort);
                activity.applyFilter();
                activity.trackClick("2", "12", "100034", 1, null);
                break;

            case 2:
                activity.searchPresenter.setSortParam(sort);
                activity.applyFilter();
                activity.trackClick("2", "12", "100034", 2, null);
                break;

            case 3:
                activity.searchPresenter.setSortParam(sort);
                activity.applyFilter();
                activity.trackClick("2", "12", "100034", 3, null);
                break;
        }

    }
}
