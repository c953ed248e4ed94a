/*
 * Forwards a pull-to-refresh gesture on the order list to OrderListFragment.refreshOrders, which
 * restarts paging from the first page.
 */
package com.rt.market.fresh.order.ui;

import android.support.v7.widget.RecyclerView;

import lib.component.ptr.PullToRefreshBase;

/**
 * 订单列表刷新回调
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final OrderListFragment fragment;

    RefreshListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        fragment.refreshOrders();
    }

}
