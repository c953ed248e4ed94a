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
    public void onSucceed(int i, Object obj) {
        showProtocol(i, (LoginRegisterProtocolBean) obj);
    }

    public void showProtocol(int i, LoginRegisterProtocolBean loginRegisterProtocolBean) {
        super.onSucceed(i, loginRegisterProtocolBean);
        if (!CollectionUtils.isEmpty(loginRegisterProtocolBean)) {
            this.activity.protocolText.setText(Html.fromHtml(loginRegisterProtocolBean.registerMsg));
            this.activity.protocolUrl = loginRegisterProtocolBean.agreementUrl;
        }
    }

    @Override
    public void onFailed(int i, int errorCode, String str) {
        super.onFailed(i, errorCode, str);
        if (!CollectionUtils.isEmpty(str)) {
            ToastUtils.show(str);
        }
    }
}
