/*
 * Forwards any click to the activity's toggleListMode, always passing the activity's switchButton
 * rather than the clicked view.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

/** 列表模式切换按钮的点击处理 */
class FirstCategoryFilterClickListener implements View.OnClickListener {

    final FirstCategoryListActivity activity;

    FirstCategoryFilterClickListener(final FirstCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.toggleListMode(activity.switchButton);
    }
}
