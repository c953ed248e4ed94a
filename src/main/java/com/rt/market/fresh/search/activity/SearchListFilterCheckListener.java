/*
 * Reports a click when a filter item changes, but only when checkReMind is true and the page is a
 * keyword or category page. Position and item are ignored, and no filter state changes here.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.common.view.FilterView;
import com.rt.market.fresh.search.request.FilterItem;

/**筛选项选中 listener*/
class SearchListFilterCheckListener implements FilterView.FilterCheckListener {

    final SearchListActivity activity;

    SearchListFilterCheckListener(final SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChange(final int position, final boolean checkReMind,
            final FilterItem item) {
        if (checkReMind) {
            switch (activity.pageType) {
                case SearchListActivity.PAGE_TYPE_KEYWORD:
                case SearchListActivity.PAGE_TYPE_CATEGORY:
                    activity.trackClick("2", "10", "100025", -1, null);
                    break;
            }
        }
    }

}
