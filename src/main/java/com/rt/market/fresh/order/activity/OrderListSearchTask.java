package com.rt.market.fresh.order.activity;

import com.rt.market.fresh.common.CommonBean;
import com.rt.market.fresh.order.ui.OrderListFragment;

class OrderListSearchTask extends CommonBean {
    final OrderListActivity activity;

    OrderListSearchTask(OrderListActivity activity, String type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void setTitle(String orderId) {
        super.setTitle(orderId);
        // The title is an order id: page 0 requests it and page 1 removes it. With fewer than two
        // pages, only the title is set.
        if (activity.pagerAdapter.getCount() > 1) {
            ((OrderListFragment) activity.pagerAdapter.getItem(0)).requestOrderById(orderId);
            ((OrderListFragment) activity.pagerAdapter.getItem(1)).removeOrder(orderId);
        }
    }
}
