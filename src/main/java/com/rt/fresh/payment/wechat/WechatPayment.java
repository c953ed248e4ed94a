/*
 * WeChat payment task. init registers the app with the WeChat API and routes the activity's intent
 * to this object. start hands control to the callback's onPayAction, passing the app id and this
 * object as listener. onResp turns WeChat's reply into the shared flags and then notifies the
 * callback. Intents that arrive later reach onResp only if they are passed in through onNewIntent.
 */
package com.rt.fresh.payment.wechat;

import android.app.Activity;
import android.content.Intent;

import com.rt.fresh.payment.core.PaymentTask;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class WechatPayment extends PaymentTask implements WechatPayTask.WechatListener {

    private static final String KEY_WEIXIN_APPID = "WEIXIN_APPID";
    private IWXAPI api;
    private String appId;

    public WechatPayment(PaymentCallback paymentCallback) {
        super(paymentCallback);
        // The app id comes from the callback under WEIXIN_APPID, so the callback must be non-null
        // when the task is built.
        appId = paymentCallback.getPayParam(KEY_WEIXIN_APPID);
    }

    @Override
    public PaymentTask init() {
        // KEY_ACTIVITY must already be in the extras, for example through the params that
        // PaymentManager.setup copies.
        Activity activity = (Activity) getExtra(KEY_ACTIVITY);
        api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        api.handleIntent(activity.getIntent(), this);
        return super.init();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void start() {
        getCallback().onPayAction(this, getExtras(), appId, this);
    }

    @Override
    public void release() {
        if (api != null) {
            api.unregisterApp();
            api = null;
        }
        super.release();
    }

    @Override
    public void onPrePay() {
        getCallback().onPrePay(this);
    }

    @Override
    public void onPayResult(WechatPayTask.WechatResult result) {
        getCallback().onPayResult(this, result);
    }

    @Override
    public void onReq( BaseReq baseReq) {
    }

    @Override
    public void onResp( BaseResp baseResp) {
        // Released first, so the API is unregistered before the result is reported, and
        // onNewIntent ignores any later intents.
        release();
        // Only ERR_OK counts as success. ERR_USER_CANCEL also sets the cancel flag, and any other
        // code is a plain failure.
        boolean paySuccess = false;
        switch (((PayResp) baseResp).errCode) {
            case BaseResp.ErrCode.ERR_OK: // 成功
                paySuccess = true;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户主动取消
                paySuccess = false;
                setPayCancelled(true);
                break;
        }
        setPaySuccess(paySuccess);
        // Calls the base start, which only notifies the callback; this class's own start would
        // launch the payment again.
        super.start();
    }
}
