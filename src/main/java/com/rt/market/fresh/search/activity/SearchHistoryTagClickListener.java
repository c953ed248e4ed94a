/*
 * Searches with the text in a tapped history tag's search_history_item tag and reports the click.
 * It differs from SearchHistoryItemClickListener only in its tracking code and in not reading an
 * index.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

import com.rt.market.fresh.R;

/** 搜索历史标签的点击listener */
class SearchHistoryTagClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchHistoryTagClickListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final String searchValue = (String) view.getTag(R.id.search_history_item);
        activity.doSearch(searchValue);
        activity.trackClick("100018", "2", searchValue);
    }
}
