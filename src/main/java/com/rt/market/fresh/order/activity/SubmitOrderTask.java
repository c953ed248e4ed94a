/*
 * Resets its CommonBean state and then sets the submit-order activity's finished to true.
 */
package com.rt.market.fresh.order.activity;

import com.rt.market.fresh.common.CommonBean;

class SubmitOrderTask extends CommonBean {
    final SubmitOrderActivity activity;

    SubmitOrderTask(SubmitOrderActivity activity, String type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void resetState() {
        super.resetState();
        activity.finished = true;
    }
}
