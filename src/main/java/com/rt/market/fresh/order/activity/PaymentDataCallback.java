/*
 * Handles the payment-data response that startPayment requests, with a loading dialog around it,
 * and drives the PaymentTask in paymentHelper. Returned data is stored on the task under
 * "payment_data_info" and the task restarts. A null response or a failure notifies the task
 * instead, and a failure also shows desc as a toast.
 */
package com.rt.market.fresh.order.activity;

import com.rt.fresh.payment.bean.PaymentDataInfo;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class PaymentDataCallback extends RequestCallback {
    final BasePayActivity activity;

    PaymentDataCallback(BasePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int flowId, Object object) {
        onPaymentDataLoaded(flowId, (PaymentDataInfo) object);
    }

    @Override
    public void onRequestStart(int flowId) {
        super.onRequestStart(flowId);

        LoadingDialogManager.getInstance().show(activity, 0);
    }

    @Override
    public void onResponseFinish(int flowId) {
        super.onResponseFinish(flowId);

        LoadingDialogManager.getInstance().dismissFor(activity, true);
    }

    public void onPaymentDataLoaded(int flowId, PaymentDataInfo paymentDataInfo) {
        super.onSucceed(flowId, paymentDataInfo);

        // Both outcomes go to the task, so the payment flow always gets a signal; paymentHelper
        // must already be set by startPayment.
        if (null == paymentDataInfo) {
            activity.paymentHelper.notifyCallback();
        } else {
            activity.paymentHelper.putExtra("payment_data_info", paymentDataInfo);
            activity.paymentHelper.restart();
        }
    }

    @Override
    public void onFailed(int flowId, int businessCode, String desc) {
        super.onFailed(flowId, businessCode, desc);

        if (null != desc) {
            ToastUtils.show(desc);
        }
        activity.paymentHelper.notifyCallback();
    }
}
