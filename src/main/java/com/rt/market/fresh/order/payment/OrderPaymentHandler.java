/*
 * Connects a PaymentTask to this app's screens. It supplies configuration values, starts the
 * WeChat pay task, shows and hides a loading dialog around the request, and turns the final result
 * into navigation. State travels on the task itself, through its activity and order_id extras and
 * its autoFinish, success and cancelled flags. onPrePay shows the dialog that onPayResult
 * dismisses, and onPayResult reports a request that never reached WeChat. onExecute hands every
 * finished task to the inner navigator, which opens the success screen or the order list and
 * finishes the paying activity.
 */
package com.rt.market.fresh.order.payment;

import android.app.Activity;

import com.rt.fresh.payment.bean.PaymentDataInfo;
import com.rt.fresh.payment.core.PaymentTask;
import com.rt.fresh.payment.wechat.WechatPayTask;
import com.rt.market.fresh.R;
import com.rt.market.fresh.application.AccountEventHub;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.order.activity.BasePayActivity;
import com.rt.market.fresh.order.activity.OrderListActivity;
import com.rt.market.fresh.order.activity.PaymentSuccessActivity;

import java.util.Map;

import lib.core.util.AppHolder;
import lib.core.util.ToastUtils;

/**
 * 订单支付处理回调
 */
public class OrderPaymentHandler implements PaymentTask.PaymentCallback {

    /**
     * The navigator has no fields, so one instance serves every task.
     */
    private PaymentResultNavigator navigator = new PaymentResultNavigator();

    @Override
    public String getPayParam(String key) {
        // Values come from the app's metadata through AppHolder, looked up by the key the payment
        // library asks for.
        return AppHolder.getInstance().getMetaData(key);
    }

    @Override
    public void onPayAction(PaymentTask paymentTask, Map<String, Object> data, String appId, WechatPayTask.WechatListener listener) {
        // The caller must put the launching Activity under activity and the order data under
        // payment_data_info; without an activity no WeChat task is started and the listener is not
        // handed on.
        Activity activity = (Activity) data.get("activity");
        PaymentDataInfo paymentDataInfo = (PaymentDataInfo) data.get("payment_data_info");
        if (activity != null) {
            //微信支付需要开启另一个task
            WechatPayTask task = new WechatPayTask(paymentTask, paymentDataInfo, appId, listener);
            task.execute();
        }
    }

    @Override
    public void prepare(Activity activity, boolean resume) {
        if (activity instanceof BasePayActivity) {
            ((BasePayActivity) activity).setResumePending(resume);
        }
    }

    @Override
    public void onPrePay(PaymentTask paymentTask) {
        Activity activity = (Activity) paymentTask.getExtra("activity");
        if (activity != null) {
            // Shown here and dismissed in onPayResult; both read the same activity extra from the
            // task.
            LoadingDialogManager.getInstance().show(activity, 0);
        }
    }

    @Override
    public void onPayResult(PaymentTask paymentTask, WechatPayTask.WechatResult result) {
        Activity activity = (Activity) paymentTask.getExtra("activity");
        if (activity != null) {
            LoadingDialogManager.getInstance().dismissFor(activity, true);
        }
        // Any result other than RESULT_SEND_OK means the request was not sent, so notifyCallback
        // reports it at once. For a missing or outdated app, autoFinish is cleared, which makes
        // navigate skip its generic cancelled or failed toast after the specific one shown here.
        if (WechatPayTask.WechatResult.RESULT_SEND_OK != result) {
            //支付请求未发送成功
            if (WechatPayTask.WechatResult.RESULT_WXAPP_UNINSTALLED == result) {
                //应用未安装
                ToastUtils.show(R.string.pay_wechat_pay_uninstalled);
                paymentTask.setAutoFinish(false);
            } else if (WechatPayTask.WechatResult.RESULT_WXAPP_UNSUPPORTED == result) {
                //应用版本需要更新
                ToastUtils.show(R.string.pay_wechat_pay_unsupported);
                paymentTask.setAutoFinish(false);
            }
            paymentTask.notifyCallback();
        }
    }

    @Override
    public void onExecute(PaymentTask task, Map<String, Object> data) {
        // Every branch, default included, passes the same task and data to navigate, so the
        // outcome depends only on the task's flags and extras.
        switch (task.getPayCode()) {
            case PAY_CODE_ALI:
                navigator.navigate(task, data);
                break;
            case PAY_CODE_WECHAT:
                navigator.navigate(task, data);
                break;
            default:
                navigator.navigate(task, data);
                break;
        }
    }

    /**
     * 支付导航
     */
    private final class PaymentResultNavigator {

        private void navigate(PaymentTask task, Map<String, Object> data) {
            Activity activity = (Activity) task.getExtra("activity");
            String orderId = (String) task.getExtra("order_id");
            // With no activity extra nothing happens here, not even a finish.
            if (activity != null) {
                if (task.isPaySuccess()) {
                    PaymentSuccessActivity.start(activity, orderId);
                } else {
                    if (task.isAutoFinish()) {
                        if (task.isPayCancelled()) {
                            ToastUtils.show(R.string.pay_cancelled);
                        } else {
                            ToastUtils.show(R.string.pay_failed);
                        }
                    }

                    // On any non-success result, the payment-finish event closes the order screens
                    // left behind before the order list opens for this order.
                    AccountEventHub.getInstance().registerPaymentFinishListener();
                    OrderListActivity.startWithOrderId(activity, orderId);
                }
                // Runs after the next screen is started, on success and failure alike, so the
                // paying screen leaves the back stack.
                activity.finish();
            }
        }
    }

}
