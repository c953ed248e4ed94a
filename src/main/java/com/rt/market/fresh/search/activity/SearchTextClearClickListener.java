/*
 * Clears the search edit text on click by setting null text, and leaves keyWord and the result
 * list as they are.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

/** 清空文字按钮的事件处理 */
class SearchTextClearClickListener implements View.OnClickListener {

    final SearchListActivity activity;

    SearchTextClearClickListener(final SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.searchEditText.setText(null);
    }
}
