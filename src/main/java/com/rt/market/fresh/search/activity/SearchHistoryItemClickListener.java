/*
 * Searches again with a tapped history entry's text, read from its search_history_item tag, and
 * reports the click with that text.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

import com.rt.market.fresh.R;

/** 搜索历史项的点击listener */
class SearchHistoryItemClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchHistoryItemClickListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final String searchValue = (String) view.getTag(R.id.search_history_item);
        // The view must carry a search_history_index tag, because unboxing a missing one throws
        // NullPointerException.
        final int tagIndex = (Integer) view.getTag(R.id.search_history_index);
        activity.doSearch(searchValue);
        activity.trackClick("100017", "2", searchValue);
    }

}
