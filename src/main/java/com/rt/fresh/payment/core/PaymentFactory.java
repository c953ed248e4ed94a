/*
 * Stateless factory held as one eagerly built instance. Each create method returns a new task of
 * its type bound to the given callback, and PaymentManager uses it to pick the task for a payment
 * code.
 */
package com.rt.fresh.payment.core;

import com.rt.fresh.payment.alipay.AlipayTask;
import com.rt.fresh.payment.other.DefaultPayment;
import com.rt.fresh.payment.wechat.WechatPayment;

/**
 * 支付任务生成工厂
 */
public class PaymentFactory implements PaymentCreator {
    private static final PaymentCreator INSTANCE = new PaymentFactory();

    /**
     * ::单例
     */
    public static PaymentCreator getInstance() {
        return INSTANCE;
    }

    @Override
    public AlipayTask createAlipayTask(PaymentTask.PaymentCallback callback) {
        // No extras are set here; PaymentManager.setup adds the code and parameters afterwards.
        return new AlipayTask(callback);
    }

    @Override
    public WechatPayment createWechatPayment(PaymentTask.PaymentCallback callback) {
        return new WechatPayment(callback);
    }

    @Override
    public DefaultPayment createDefaultPayment(PaymentTask.PaymentCallback callback) {
        return new DefaultPayment(callback);
    }

}
