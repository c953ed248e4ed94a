/*
 * Opens the plain search page when the first-category page's cancel button is clicked, slides it
 * in from the bottom, and reports the click with fixed tracking codes.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

import com.rt.market.fresh.R;

/** 一级分类页面的取消按钮监听，点击后跳转到搜索页 */
class FirstCategoryCancelClickListener implements View.OnClickListener {

    final FirstCategoryListActivity activity;

    FirstCategoryCancelClickListener(final FirstCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        SearchActivity.startPlain(activity);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.self);
        activity.trackClick("2", "12", "100031", -1, null);
    }

}
