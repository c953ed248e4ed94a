/*
 * Handles the payment-list request from AbstractPayListActivity. A loading dialog covers the
 * request until the response finishes, and a non-null result goes to showPaymentList.
 */
package com.rt.market.fresh.order.activity;

import com.rt.market.fresh.order.bean.FMNetPayment;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.http.RequestCallback;

class PaymentListCallback extends RequestCallback {
    final AbstractPayListActivity payActivity;

    PaymentListCallback(AbstractPayListActivity activity) {
        payActivity = activity;
    }

    @Override
    public void onSucceed(int flowId, Object object) {
        onPaymentListLoaded(flowId, (FMNetPayment) object);
    }

    @Override
    public void onRequestStart(int flowId) {
        super.onRequestStart(flowId);

        LoadingDialogManager.getInstance().show(payActivity, 0);
    }

    @Override
    public void onResponseFinish(int flowId) {
        super.onResponseFinish(flowId);

        LoadingDialogManager.getInstance().dismissFor(payActivity, true);
    }

    public void onPaymentListLoaded(int flowId, FMNetPayment netPayment) {
        super.onSucceed(flowId, netPayment);

        // A null response leaves the list empty and the price unset. No failure override exists
        // here, so failures get only the base class's handling.
        if (null != netPayment) {
            payActivity.showPaymentList(netPayment);
        }
    }
}
