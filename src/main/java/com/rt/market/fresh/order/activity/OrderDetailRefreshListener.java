/*
 * Connects the order detail pull-to-refresh gesture to a detail reload.
 */
package com.rt.market.fresh.order.activity;

import android.support.v7.widget.RecyclerView;

import lib.component.ptr.PullToRefreshBase;

class OrderDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final OrderDetailActivity activity;

    OrderDetailRefreshListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull-to-refresh goes through loadDetail(1003), and the indicator stops when action 1003
        // finishes.
        activity.loadDetail(1003);
    }
}
