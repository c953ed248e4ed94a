/*
 * A click only clears the search box's focus through clearSearchFocus and starts no search.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

/** 点击后清除搜索框焦点 */
class SearchTriggerClickListener implements View.OnClickListener {

    final SearchListActivity activity;

    SearchTriggerClickListener(final SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.clearSearchFocus();
    }

}
