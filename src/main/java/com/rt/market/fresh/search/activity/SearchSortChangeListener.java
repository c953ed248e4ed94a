/*
 * Handles a sort-bar selection according to its sort_type. Types 1 to 3 store the SortParam on
 * searchController, call applyFilter and report the click with the type number as the value. Type
 * -1 only opens the filter panel and reports a different click, and any other type does nothing.
 * Tracking fires only on keyword and category pages.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.search.adapter.SortAdapter;
import com.rt.market.fresh.search.bean.SortParam;

/** SortAdapter 中排序选择变化的处理，-1 打开筛选页，1、2、3 为排序方式 */
class SearchSortChangeListener implements SortAdapter.SortSelectListener {

    final SearchListActivity activity;

    SearchSortChangeListener(final SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortSelected(final SortParam sortBy) {
        switch (sortBy.sort_type) {
            case -1:
                // Opening the panel changes nothing on searchController and sends no request.
                activity.slidingLayout.open();
                switch (activity.pageType) {
                    case SearchListActivity.PAGE_TYPE_KEYWORD:
                    case SearchListActivity.PAGE_TYPE_CATEGORY:
                        activity.trackClick("2", "10", "100023", -1, null);
                        break;
                }
                break;
            case 1:
                activity.searchController.setSortParam(sortBy);
                activity.applyFilter();
                switch (activity.pageType) {
                    case SearchListActivity.PAGE_TYPE_KEYWORD:
                    case SearchListActivity.PAGE_TYPE_CATEGORY:
                        // The fourth argument carries the sort type, 1 here; cases 2 and 3 send 2
                        // and 3, while the panel case sends -1.
                        activity.trackClick("2", "10", "100022", 1, null);
                        break;
                }
                break;
            case 2:
                activity.searchController.setSortParam(sortBy);
                activity.applyFilter();
                switch (activity.pageType) {
                    case SearchListActivity.PAGE_TYPE_KEYWORD:
                    case SearchListActivity.PAGE_TYPE_CATEGORY:
                        activity.trackClick("2", "10", "100022", 2, null);
                        break;
                }
                break;
            case 3:
                activity.searchController.setSortParam(sortBy);
                activity.applyFilter();
                switch (activity.pageType) {
                    case SearchListActivity.PAGE_TYPE_KEYWORD:
                    case SearchListActivity.PAGE_TYPE_CATEGORY:
                        activity.trackClick("2", "10", "100022", 3, null);
                        break;
                }
                break;
        }
    }

}
