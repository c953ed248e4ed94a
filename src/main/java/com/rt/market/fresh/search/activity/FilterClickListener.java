/*
 * Closes the activity's right sliding filter panel whenever the bound view is clicked.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

class FilterClickListener implements View.OnClickListener {

    final FirstCategoryListActivity activity;

    FilterClickListener(FirstCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.slidingLayout.close();
    }
}
