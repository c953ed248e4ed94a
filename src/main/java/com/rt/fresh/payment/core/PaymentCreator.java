package com.rt.fresh.payment.core;

import com.rt.fresh.payment.alipay.AlipayTask;
import com.rt.fresh.payment.other.DefaultPayment;
import com.rt.fresh.payment.wechat.WechatPayment;

/**
 * 支付任务生成接口
 */
public interface PaymentCreator {
    /**
     * 创建支付宝支付任务
     */
    public AlipayTask createAlipayTask(PaymentTask.PaymentCallback callback);

    /**
     * 创建微信支付任务
     */
    public WechatPayment createWechatPayment(PaymentTask.PaymentCallback callback);

    /**
     * 创建默认支付任务
     */
    public DefaultPayment createDefaultPayment(PaymentTask.PaymentCallback callback);
}
