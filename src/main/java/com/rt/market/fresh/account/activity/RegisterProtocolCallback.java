/*
 * Handles the registration-agreement request. On success it renders the bean's HTML registerMsg
 * into the register activity's protocol text and keeps agreementUrl on the activity. On failure it
 * toasts the server message when there is one.
 */
package com.rt.market.fresh.account.activity;

import android.text.Html;

import com.rt.market.fresh.account.bean.LoginRegisterProtocolBean;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;
import lib.core.http.RequestCallback;

class RegisterProtocolCallback extends RequestCallback {

    final RegisterActivity activity;

    RegisterProtocolCallback(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onSucceed(int requestId, Object result) {
        // Casts the untyped result, so a result of any other type throws ClassCastException here.
        showProtocol(requestId, (LoginRegisterProtocolBean) result);
    }

    public void showProtocol(int requestId, LoginRegisterProtocolBean loginRegisterProtocolBean) {
        super.onSucceed(requestId, loginRegisterProtocolBean);
        // A bean that CollectionUtils reports as empty leaves the previous text and URL on the
        // activity as they were.
        if (!CollectionUtils.isEmpty(loginRegisterProtocolBean)) {
            this.activity.protocolText.setText(Html.fromHtml(loginRegisterProtocolBean.registerMsg));
            this.activity.protocolUrl = loginRegisterProtocolBean.agreementUrl;
        }
    }

    @Override
    public void onFailed(int requestId, int errorCode, String message) {
        super.onFailed(requestId, errorCode, message);
        // An empty message shows no toast, so a failure can pass silently.
        if (!CollectionUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }
}
