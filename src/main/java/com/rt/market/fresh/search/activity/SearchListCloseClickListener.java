/*
 * Returns from the result list to the search page. A keyword page reopens it with the current
 * keyWord shown, a category page opens it plain, and both report the same click.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

import com.rt.market.fresh.R;

/** 点击后按页面类型跳转到搜索页 */
class SearchListCloseClickListener implements View.OnClickListener {

    final SearchListActivity activity;

    SearchListCloseClickListener(final SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (activity.pageType) {
            case SearchListActivity.PAGE_TYPE_KEYWORD:
                SearchActivity.startAndShowKeyword(activity, activity.keyWord);
                activity.trackClick("2", "10", "100020", -1, null);
                break;
            case SearchListActivity.PAGE_TYPE_CATEGORY:
                SearchActivity.startPlain(activity);
                activity.trackClick("2", "10", "100020", -1, null);
                break;
        }
        // Applied for every pageType, including one that matches neither case and starts no page.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.self);
    }
}
