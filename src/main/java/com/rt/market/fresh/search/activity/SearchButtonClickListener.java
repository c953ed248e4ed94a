package com.rt.market.fresh.search.activity;

import android.view.View;

/** 搜索按钮的点击事件处理 */
class SearchButtonClickListener implements View.OnClickListener {

    final SearchListActivity activity;

    SearchButtonClickListener(final SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Same submit steps as the keyboard action in SearchListEditorActionListener; keep both in
        // step.
        activity.keyWord = activity.searchEditText.getText().toString();
        activity.searchWithKeyword(activity.keyWord);
        activity.clearSearchFocus();
    }

}
