/*
 * Handles the send-SMS-code request from the register screen. A loading dialog covers the request.
 * On success, the code entry screen opens with the phone number and this screen's refresh URL and
 * origin, and registration closes. On failure, code 4001 asks for another phone and other codes
 * toast the message.
 */
package com.rt.market.fresh.account.activity;

import android.os.Bundle;

import com.rt.market.fresh.account.bean.SmsCaptchaBean;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;
import lib.core.http.RequestCallback;

class RegisterSmsCaptchaCallback extends RequestCallback {

    final RegisterActivity activity;

    final String phone;

    RegisterSmsCaptchaCallback(RegisterActivity registerActivity, String phone) {
        this.activity = registerActivity;
        this.phone = phone;
    }

    @Override
    public void onSucceed(int requestId, Object result) {
        // The untyped result is cast to SmsCaptchaBean, so any other result type throws
        // ClassCastException here.
        jumpToAuthCode(requestId, (SmsCaptchaBean) result);
    }

    @Override
    public void onRequestStart(int requestId) {
        super.onRequestStart(requestId);
        // This dialog is dismissed in onResponseFinish, so the two calls must stay paired.
        LoadingDialogManager.getInstance().show(this.activity, 0);
    }

    @Override
    public void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        LoadingDialogManager.getInstance().dismissFor(this.activity, false);
    }

    public void jumpToAuthCode(int requestId, SmsCaptchaBean smsCaptchaBean) {
        // The base onSucceed is called here because the override above routes to this method
        // instead of calling super itself.
        super.onSucceed(requestId, smsCaptchaBean);
        Bundle bundle = new Bundle();
        bundle.putInt("from_where", AuthCodeActivity.FROM_REGISTER);
        bundle.putString("user_phone", this.phone);
        bundle.putString("REFRESHURL", this.activity.refreshUrl);
        bundle.putString("fromWhere", this.activity.fromWhere);
        AuthCodeActivity.startWithBundle(this.activity, bundle);
        this.activity.finish();
    }

    @Override
    public void onFailed(int requestId, int errorCode, String message) {
        super.onFailed(requestId, errorCode, message);
        // 4001 passes the server message to the change-phone dialog; any other code toasts the
        // message unless it is empty.
        if (errorCode == 4001) {
            this.activity.showChangePhoneDialog(message);
        } else if (!CollectionUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }
}
