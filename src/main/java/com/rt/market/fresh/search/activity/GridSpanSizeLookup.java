/*
 * Lets the grid ask the activity's current merchandise adapter how many spans each position takes,
 * so the adapter alone decides the row layout.
 */
package com.rt.market.fresh.search.activity;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final FirstCategoryListActivity activity;

    GridSpanSizeLookup(FirstCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.merchandiseAdapter.getSpanSize(position);
    }
}
