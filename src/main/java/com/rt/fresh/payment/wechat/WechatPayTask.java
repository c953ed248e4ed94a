/*
 * Background job that sends one WeChat pay request. onPreExecute tells the listener before any
 * work begins. pay then checks on a worker thread that WeChat is installed and new enough, builds
 * a PayReq from the order's WeChat fields and sends it. onPostExecute passes the resulting status
 * to the listener and unregisters the API. RESULT_SEND_OK only means the request was handed to
 * WeChat, and the payment outcome reaches the listener through its IWXAPIEventHandler methods.
 */
package com.rt.fresh.payment.wechat;

import android.app.Activity;
import android.os.AsyncTask;

import com.rt.fresh.payment.bean.PaymentDataInfo;
import com.rt.fresh.payment.core.PaymentTask;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付任务
 */
public class WechatPayTask extends AsyncTask<Void, Void, WechatPayTask.WechatResult> {

    private PaymentTask paymentTask;
    private IWXAPI api;
    private PaymentDataInfo paymentData;
    private WechatListener listener;
    private static String appId = null;

    /**
     * The activity comes from the payment task's extras and is needed to create the API, so
     * KEY_ACTIVITY must be set before construction.
     */
    public WechatPayTask( PaymentTask paymentTask, PaymentDataInfo paymentData, String appId, WechatPayTask.WechatListener listener) {
        this.paymentTask = paymentTask;
        this.paymentData = paymentData;
        Activity activity = (Activity) paymentTask.getExtra(PaymentTask.KEY_ACTIVITY);
        this.appId = appId;
        this.listener = listener;
        this.api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
    }

    @Override
    protected WechatPayTask.WechatResult doInBackground(Void... params) {
        return pay(params);
    }

    /**
     * 执行支付任务
     */
    protected WechatPayTask.WechatResult pay(Void... params) {
        // The checks run in order and the first one that fails decides the result: WeChat not
        // installed, then a supported API level below the pay minimum. If both pass, the result
        // stays a send failure unless the request goes out.
        WechatResult result = null;
        if (!api.isWXAppInstalled()) {
            // 未安装微信
            result = WechatResult.RESULT_WXAPP_UNINSTALLED;
        } else if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            // 当前微信版本不支持支付特性
            result = WechatResult.RESULT_WXAPP_UNSUPPORTED;
        } else {
            result = WechatResult.RESULT_SEND_FALL;
            if (paymentData != null) {
                // The callback's prepare runs on this worker thread with cancelable true, before
                // the request is sent.
                paymentTask.getCallback().prepare((Activity) paymentTask.getExtra(PaymentTask.KEY_ACTIVITY), true);
                if (sendPayRequest()) {
                    // request正常提交
                    result = WechatResult.RESULT_SEND_OK;
                }
            }
        }

        return result;
    }

    /**
     * 发起微信支付
     */
    private boolean sendPayRequest() {
        boolean result;
        PayReq request = new PayReq();
        // Without auth_url_json, the request is sent with empty fields and the result of sendReq
        // decides the outcome.
        if (paymentData != null && paymentData.auth_url_json != null) {
            PaymentDataInfo.WechatInfo wechatInfo = paymentData.auth_url_json;
            request.appId = wechatInfo.appid;
            request.partnerId = wechatInfo.partnerid;
            request.prepayId = wechatInfo.prepayid;
            request.packageValue = wechatInfo.packageValue;
            request.nonceStr = wechatInfo.noncestr;
            request.timeStamp = wechatInfo.timestamp;
            request.sign = wechatInfo.sign;
        }
        result = api.sendReq(request);
        return result;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground, so the listener hears about the payment
        // before any checks run.
        listener.onPrePay();
    }

    @Override
    protected void onPostExecute(WechatPayTask.WechatResult result) {
        deliverResult(result);
    }

    /**
     * Unregisters and clears the API after the result is delivered, so each instance handles a
     * single payment.
     */
    protected void deliverResult(WechatPayTask.WechatResult result) {
        listener.onPayResult(result);
        api.unregisterApp();
        api = null;
    }

    public static enum WechatResult {
        RESULT_WXAPP_UNINSTALLED,
        RESULT_WXAPP_UNSUPPORTED,
        RESULT_SEND_OK,
        /**
         * RESULT_SEND_FALL is the result when paymentData is null or when sendReq returns false.
         */
        RESULT_SEND_FALL
    }

    public static interface WechatListener extends IWXAPIEventHandler {
        public void onPrePay();

        public void onPayResult( WechatPayTask.WechatResult result);
    }
}
