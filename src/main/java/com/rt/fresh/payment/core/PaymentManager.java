/*
 * Builds payment tasks: create turns the numeric type into a PayCode, asks the shared factory for
 * the matching task, then copies the code and the caller's parameters into the task's extras. Only
 * the Alipay and WeChat codes get dedicated tasks. Every other code, including cash card and
 * unknown ones, gets the default payment.
 */
package com.rt.fresh.payment.core;

import java.util.Map;

public class PaymentManager {
    private static PaymentManager instance;
    private static final PaymentCreator factory = PaymentFactory.getInstance();

    /**
     * ::单例
     */
    private static PaymentManager getInstance() {
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null) {
                    instance = new PaymentManager();
                }
            }
        }
        return instance;
    }

    /**
     * ::创建支付实例
     *
     * @param paymentType 支付方式编码
     * @param params   支付相关的参数
     * @param callback 回调
     */
    public static PaymentTask create( int paymentType,
                                     Map<String, Object> params,  PaymentTask.PaymentCallback callback) {
        return getInstance().createPayment(paymentType, params, callback);
    }

    private PaymentTask createPayment( int paymentType,
                                       Map<String, Object> params,  PaymentTask.PaymentCallback callback) {
        // Example: paymentType 11 gives PAY_CODE_ALI and an AlipayTask, while 14 gives
        // PAY_CODE_CASHCARD, which falls through to the default payment.
        PayCode payCode = PayCode.fromCode(paymentType);
        PaymentTask paymentTask = null;
        switch (payCode) {
            case PAY_CODE_ALI:
                paymentTask = factory.createAlipayTask(callback);
                break;
            case PAY_CODE_WECHAT:
                paymentTask = factory.createWechatPayment(callback);
                break;
            default:
                paymentTask = factory.createDefaultPayment(callback);
                break;
        }
        return setup(paymentTask, payCode, params);
    }

    /**
     * ::将支付编码与参数写入支付任务
     */
    private PaymentTask setup(PaymentTask task, PayCode payCode, Map<String, Object> params) {
        if (task != null) {
            // The code is stored before the params are copied, so a params entry under
            // KEY_PAYMENT_CODE replaces it. When params is null, only the code is stored.
            task.putExtra(PaymentTask.KEY_PAYMENT_CODE, payCode);
            if (params != null) {
                for (Map.Entry<String, Object> item : params.entrySet()) {
                    task.putExtra(item.getKey(), item.getValue());
                }
            }
        }
        return task;
    }
}
