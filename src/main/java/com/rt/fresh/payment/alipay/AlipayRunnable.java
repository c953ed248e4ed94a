/*
 * Runs the Alipay SDK payment on a worker thread started by the owning task. It reads the activity
 * and order string from the task's extras, passes the SDK result map to the task's result handler,
 * and then asks the task to notify its callback.
 */
package com.rt.fresh.payment.alipay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.rt.fresh.payment.bean.PaymentDataInfo;
import com.rt.fresh.payment.core.PaymentTask;

import java.util.Map;

class AlipayRunnable implements Runnable {
    final AlipayTask owner;
    AlipayRunnable(AlipayTask owner){
        this.owner=owner;
    }

    /**
     * 开始支付
     */
    @Override
    public void run() {
        Activity activity = (Activity) owner.getExtra(AlipayTask.KEY_ACTIVITY);
        PaymentDataInfo payInfo = (PaymentDataInfo) owner.getExtra(AlipayTask.KEY_PAYMENT_DATA_INFO);
        // The order string comes from auth_url, so the caller must have placed a PaymentDataInfo
        // under KEY_PAYMENT_DATA_INFO before start.
        String orderInfo = payInfo.auth_url;
        try {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            // 支付结果消息
            msg.what = AlipayTask.MSG_PAY_RESULT;
            msg.obj = result;
            owner.resultHandler.sendMessage(msg);
        }catch (Exception e){
            PaymentTask.setPaySuccess(false);
        }
        // Reached after both the normal path and the catch, so onExecute is queued on success,
        // failure or exception. In the exception case only the success flag is reset, and the
        // cancel flag keeps its earlier value.
        owner.notifyCallback();
    }
}
