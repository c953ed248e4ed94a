/*
 * Routes a sort choice by sort_type. -1 opens the filter panel and tracks that. 1, 2 and 3 clear
 * the current list, hand the sort param to the presenter, reload with the filter and track the
 * click. Any other value is ignored.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.search.adapter.SortAdapter;
import com.rt.market.fresh.search.bean.SortParam;

class MarketingSortListener implements SortAdapter.SortSelectListener {
    final MarketingActivity activity;

    MarketingSortListener(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortSelected(SortParam param) {
        switch (param.sort_type) {
            case -1:
                activity.rightSlidingLayout.open();
                activity.trackClick("2", "13", "100004", -1, null);
                break;
            case 1:
                // The list is emptied before the reload, and the presenter gets the new sort param
                // before reloadWithFilter runs. Cases 1 to 3 differ only in the position number
                // passed to trackClick.
                activity.clearMerchandise();
                activity.presenter.setSortParam(param);
                activity.reloadWithFilter();
                activity.trackClick("2", "13", "100003", 1, null);
                break;
            case 2:
                activity.clearMerchandise();
                activity.presenter.setSortParam(param);
                activity.reloadWithFilter();
                activity.trackClick("2", "13", "100003", 2, null);
                break;
            case 3:
                activity.clearMerchandise();
                activity.presenter.setSortParam(param);
                activity.reloadWithFilter();
                activity.trackClick("2", "13", "100003", 3, null);
                break;
            default:
                break;
        }
    }
}
