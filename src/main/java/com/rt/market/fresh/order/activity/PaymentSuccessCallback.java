/*
 * Passes a non-null payment-success payload to PaymentSuccessActivity.bindPaymentResult after the
 * base success handling; a null payload binds nothing.
 */
package com.rt.market.fresh.order.activity;

import com.rt.market.fresh.order.bean.FMNetPaySuccess;

import lib.core.http.RequestCallback;

class PaymentSuccessCallback extends RequestCallback {

    final PaymentSuccessActivity activity;

    PaymentSuccessCallback(PaymentSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int requestCode, Object data) {
        onPaySuccessLoaded(requestCode, (FMNetPaySuccess) data);
    }

    public void onPaySuccessLoaded(int requestCode, FMNetPaySuccess data) {
        super.onSucceed(requestCode, data);
        if (data != null) {
            activity.bindPaymentResult(data);
        }
    }

}
