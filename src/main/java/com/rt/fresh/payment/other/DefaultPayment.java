package com.rt.fresh.payment.other;

import com.rt.fresh.payment.core.PaymentTask;

/**
 * 默认支付: pay codes without an outside payment app (paid on the server side). There is no extra
 * step, so start() hands the task straight to the callback.
 */
public class DefaultPayment extends PaymentTask {

    public DefaultPayment(PaymentCallback callback) {
        super(callback);
    }
}
