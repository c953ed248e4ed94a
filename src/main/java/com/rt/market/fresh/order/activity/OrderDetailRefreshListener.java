package com.rt.market.fresh.order.activity;

import android.support.v7.widget.RecyclerView;

import lib.component.ptr.PullToRefreshView;

class OrderDetailRefreshListener implements PullToRefreshView.OnRefreshListener<RecyclerView> {
    final OrderDetailActivity activity;

    OrderDetailRefreshListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshView<RecyclerView> refreshView) {
        // Pull-to-refresh goes through onDelete(1003), and the indicator stops when action 1003
        // finishes.
        activity.onDelete(1003);
    }
}
