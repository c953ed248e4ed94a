/*
 * Handles a click on the first-category page by opening the plain search page, sliding in from the
 * bottom, and reporting the click with fixed tracking codes; its body is the same as
 * FirstCategoryCancelClickListener's.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

import com.rt.market.fresh.R;

/** 一级分类页面的点击 listener，同 {@code FirstCategoryCancelClickListener}*/
class FirstCategoryBackClickListener implements View.OnClickListener {

    final FirstCategoryListActivity activity;

    FirstCategoryBackClickListener(final FirstCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        SearchActivity.startPlain(activity);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.self);
        activity.trackClick("2", "12", "100031", -1, null);
    }

}
