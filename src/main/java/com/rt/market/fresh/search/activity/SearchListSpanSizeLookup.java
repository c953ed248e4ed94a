/*
 * Grid span lookup that asks merchandiseAdapter for each position's span size, so the adapter
 * alone decides how many columns each item spans.
 */
package com.rt.market.fresh.search.activity;

import android.support.v7.widget.GridLayoutManager;

/** 按位置返回商品列表项所占的 span 数 */
class SearchListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final SearchListActivity activity;

    SearchListSpanSizeLookup(final SearchListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getSpanSize(final int position) {
        return activity.merchandiseAdapter.getSpanSize(position);
    }
}
