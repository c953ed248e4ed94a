/*
 * Switches the search box between editing and display. Gaining focus shows the cover overlay, and
 * losing focus with an empty keyWord hides the edit text and shows the search tip again.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

import lib.core.util.CollectionUtils;

/** '编辑状态/查询状态的切换处理' */
class SearchFocusChangeListener implements View.OnFocusChangeListener {

    final SearchListActivity activity;

    SearchFocusChangeListener(final SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            activity.editCoverView.setVisibility(View.VISIBLE);
        } else if (CollectionUtils.isEmpty(activity.keyWord)) {
            // Only an empty keyWord brings the tip back; with a keyword, the edit text stays
            // visible.
            activity.searchTipLayout.setVisibility(View.VISIBLE);
            activity.searchEditText.setHint(null);
            activity.searchEditText.setVisibility(View.GONE);
        }
    }

}
