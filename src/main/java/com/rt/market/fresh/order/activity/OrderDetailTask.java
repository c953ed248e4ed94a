/*
 * Resets its CommonBean state and then sets the order detail activity's shouldFinish to true.
 */
package com.rt.market.fresh.order.activity;

import com.rt.market.fresh.common.CommonBean;

class OrderDetailTask extends CommonBean {
    final OrderDetailActivity activity;

    OrderDetailTask(OrderDetailActivity activity, String type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void resetState() {
        super.resetState();
        activity.shouldFinish = true;
    }
}
