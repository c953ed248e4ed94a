/*
 * A click expands the cover search box: it shows the layout, focuses the field, opens the
 * keyboard, records tracking and installs the listener that submits searches.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

/**
 * 搜索框点击
 */
class SearchBoxClickListener implements View.OnClickListener {

    final MarketingActivity activity;

    SearchBoxClickListener(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 将搜索框进行展开
        activity.coverSearchLayout.setVisibility(View.VISIBLE);
        activity.coverSearchEdit.requestFocus();
        MarketingActivity.showSoftKeyBoard(activity.coverSearchEdit);

        activity.trackClick("2", "13", "100002", -1, null);

        // 添加监听
        activity.coverSearchEdit
                .setOnEditorActionListener(new SearchBoxEditorActionListener(
                        SearchBoxClickListener.this));
    }
}
