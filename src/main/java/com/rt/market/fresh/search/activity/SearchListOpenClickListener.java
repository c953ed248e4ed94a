/*
 * Forwards any click to the activity's switchLayout, always passing switchButton rather than the
 * clicked view.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

/** 列表布局切换点击事件处理 */
class SearchListOpenClickListener implements View.OnClickListener {

    final SearchListActivity activity;

    SearchListOpenClickListener(final SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.switchLayout(activity.switchButton);
    }
}
