/*
 * Switches the result page to searching within results by hiding the search tip, showing the edit
 * text with the search_in_result hint and calling performSearch, the reverse of
 * SearchFocusChangeListener's empty-keyword blur.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

import com.rt.market.fresh.R;

/** 搜索结果提示中的“搜索“点击事件 */
class SearchInResultClickListener implements View.OnClickListener {

    final SearchListActivity activity;

    SearchInResultClickListener(final SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.searchTipLayout.setVisibility(View.GONE);
        activity.searchEditText.setHint(R.string.search_in_result);
        activity.searchEditText.setVisibility(View.VISIBLE);
        activity.performSearch();
    }
}
