/*
 * Base payment task holding per-task extras, a callback and a handler, plus two static flags for
 * success and cancellation that every task shares. Subclasses launch the real payment in start
 * and, once the flags are set, call notifyCallback. notifyCallback queues a message so the
 * callback's onExecute runs on the handler's thread with this task and its extras. The base start
 * makes no payment and notifies at once.
 */
package com.rt.fresh.payment.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.rt.fresh.payment.wechat.WechatPayTask;

import java.util.HashMap;
import java.util.Map;

import lib.core.executor.TaskExecutor;

public class PaymentTask {

    /**
     * 支付方式编码
     */
    public static final String KEY_PAYMENT_CODE = "payment_code";
    /**
     * 支付所需参数
     */
    public static final String KEY_PAYMENT_DATA_INFO = "payment_data_info";
    /**
     * 发起支付的Activity
     */
    public static final String KEY_ACTIVITY = "activity";
    /**
     * 订单标识
     */
    public static final String KEY_ORDER_ID = "order_id";

    /**
     * 执行回调方法
     */
    private static final int MSG_CALLBACK = 0x08000;
    /**
     * 支付是否成功
     */
    private static boolean paySuccess;
    /**
     * 是否取消支付
     */
    private static boolean payCancelled;

    /**
     * 是否自动结束
     */
    private boolean autoFinish = true;

    /**
     * 控制线程
     */
    private final Handler handler;
    /**
     * 附加数据
     */
    private Map<String, Object> extras = new HashMap<String, Object>();
    /**
     * 回调
     */
    private PaymentCallback callback;

    public PaymentTask(PaymentCallback callback) {
        // The handler gets the same map object as the task, so extras added later through putExtra
        // are visible when the callback runs. The handler binds to the constructing thread's
        // looper, so that thread must have one.
        handler = new PaymentHandler(this, extras);
        this.callback = callback;
    }

    public PayCode getPayCode() {
        return (PayCode) extras.get(KEY_PAYMENT_CODE);
    }

    public PaymentCallback getCallback() {
        return callback;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public PaymentTask init() {
        return this;
    }

    public void onNewIntent(Intent intent) {
    }

    public void start() {
        // Base behaviour: no payment is made, and the callback is notified straight away with
        // whatever flag values are currently set.
        Message.obtain(handler, MSG_CALLBACK, callback).sendToTarget();
    }

    public void release() {
    }

    protected void execute(Runnable run){
        TaskExecutor.getInstance().execute(run);
    }

    public void restart() {
        // The static flags are not reset, so a restart reports the values left by the previous
        // attempt until new ones are set.
        start();
    }

    public void notifyCallback() {
        Message.obtain(handler, MSG_CALLBACK, callback).sendToTarget();
    }

    public void cancelPayment(boolean userCancel) {
        // The cancel flag is set before the success flag; setPaySuccess(false) leaves the cancel
        // flag untouched, so the task ends cancelled and not successful.
        setPayCancelled(true);
        setPaySuccess(false);
        notifyCallback();
    }

    public boolean isAutoFinish() {
        return autoFinish;
    }

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public boolean isPaySuccess() {
        return paySuccess;
    }

    public static void setPaySuccess(boolean paySuccess) {
        // Only a true value clears the cancel flag. A false value keeps the earlier cancel state,
        // which is why callers set cancel first and success second.
        PaymentTask.paySuccess = paySuccess;
        if (paySuccess) {
            PaymentTask.payCancelled = false;
        }
    }

    /**
     * Reads the static flag, so the value reflects the last payment that set it, not necessarily
     * this task.
     */
    public boolean isPayCancelled() {
        return payCancelled;
    }

    public static void setPayCancelled(boolean payCancelled) {
        PaymentTask.payCancelled = payCancelled;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    private static final class PaymentHandler extends Handler {
        private final PaymentTask task;
        private final Map<String, Object> extras;

        public PaymentHandler(PaymentTask task, Map<String, Object> extras) {
            this.task = task;
            this.extras = extras;
        }

        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            switch (msg.what) {
                case MSG_CALLBACK:
                    // A message whose obj is not a PaymentCallback, such as a null callback, is
                    // dropped without any call.
                    if (obj instanceof PaymentCallback) {
                        ((PaymentCallback) obj).onExecute(task, extras);
                    }
                    break;
            }
        }
    }

    public interface PaymentCallback {
        public void prepare(Activity activity, boolean cancelable);

        /**
         * 参数获取
         */
        public String getPayParam(String key);

        public void onPrePay( PaymentTask task);

        public void onExecute( PaymentTask task,  Map<String, Object> extra);

        public void onPayAction( PaymentTask task,  Map<String, Object> extras, String payKey,  WechatPayTask.WechatListener wechatListener);

        public void onPayResult( PaymentTask task, WechatPayTask.WechatResult wechatResult);
    }
}
