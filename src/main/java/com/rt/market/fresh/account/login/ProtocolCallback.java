/*
 * Handles the login/registration protocol request for the phone-login fragment. Success puts the
 * HTML-rendered loginMsg into protocolView and stores agreementUrl in protocolUrl; failure only
 * shows the message.
 */
package com.rt.market.fresh.account.login;

import android.text.Html;

import com.rt.market.fresh.account.bean.LoginRegisterProtocolBean;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class ProtocolCallback extends RequestCallback {

    final PhoneLoginFragment owner;

    ProtocolCallback(PhoneLoginFragment owner){
        this.owner = owner;
    }

    @Override
    public void onSucceed(int what, Object result) {
        handleProtocolSucceed(what, (LoginRegisterProtocolBean) result);
    }

    public void handleProtocolSucceed(int what, LoginRegisterProtocolBean result) {
        super.onSucceed(what, result);

        // When CollectionUtils reports the result as empty, the view text and protocolUrl are left
        // as they were.
        if (!CollectionUtils.isEmpty(result)) {
            owner.protocolView.setText(Html.fromHtml(result.loginMsg));
            owner.protocolUrl = result.agreementUrl;
        }
    }

    @Override
    public void onFailed(int what, int httpCode, String message) {
        super.onFailed(what, httpCode, message);

        if (!CollectionUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }
}
