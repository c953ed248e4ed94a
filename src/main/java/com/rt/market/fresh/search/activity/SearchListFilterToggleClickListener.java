/*
 * Closes the activity's sliding filter panel on any click, without applying the filters.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

/** 点击后收起筛选页 */
class SearchListFilterToggleClickListener implements View.OnClickListener {

    final SearchListActivity activity;

    SearchListFilterToggleClickListener(final SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.slidingLayout.close();
    }
}
