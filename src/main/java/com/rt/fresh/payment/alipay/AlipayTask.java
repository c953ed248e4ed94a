/*
 * Alipay payment task: start hands an AlipayRunnable to the shared executor, and the SDK result
 * comes back through PayHandler. PayHandler turns the result status into the shared success and
 * cancel flags before the base callback message is processed.
 */
package com.rt.fresh.payment.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rt.fresh.payment.core.PaymentTask;

import java.util.Map;

/**
 * 支付宝支付任务
 */
public class AlipayTask extends PaymentTask {
    static final int MSG_PAY_RESULT = 1;

    public AlipayTask(PaymentCallback paymentCallback) {
        super(paymentCallback);
    }

    /**
     * Built on the constructing thread, like the base class handler. The result message that the
     * runnable queues is therefore handled before the callback message it queues right after.
     */
    Handler resultHandler = new PayHandler();

    @Override
    public void start() {
        execute(new AlipayRunnable(this));
    }

    /**
     * 支付宝结果处理回调
     */
    static class PayHandler extends Handler {
        @Override
        public void handleMessage (Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        setPaySuccess(true);
                    } else {
                        // "9000" counts as success; any other status is a failure, and only "6001"
                        // also marks the payment cancelled.
                        setPayCancelled("6001".equals(resultStatus));
                        setPaySuccess(false);
                    }
                    break;
            }
        }
    }
}
