/*
 * Opens the goods detail page for the adapter's goodId; the cast requires the adapter to have been
 * built with an Activity context.
 */
package com.rt.market.fresh.order.adapter;

import android.app.Activity;
import android.view.View;

import com.rt.market.fresh.detail.activity.DetailActivity;

class GoodsClickListener implements View.OnClickListener {
    final GoodsAdapter adapter;

    GoodsClickListener(GoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DetailActivity.start((Activity) adapter.context, adapter.goods.goodId);
    }
}
