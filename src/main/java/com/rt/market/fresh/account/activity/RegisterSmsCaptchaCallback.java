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

    RegisterSmsCaptchaCallback(RegisterActivity registerActivity, String str) {
        this.activity = registerActivity;
        this.phone = str;
    }

    @Override
    public void onSucceed(int i, Object obj) {
        jumpToAuthCode(i, (SmsCaptchaBean) obj);
    }

    @Override
    public void onRequestStart(int i) {
        super.onRequestStart(i);
        LoadingDialogManager.getInstance().show(this.activity, 0);
    }

    @Override
    public void onResponseFinish(int i) {
        super.onResponseFinish(i);
        LoadingDialogManager.getInstance().dismissFor(this.activity, false);
    }

    public void jumpToAuthCode(int i, SmsCaptchaBean smsCaptchaBean) {
        super.onSucceed(i, smsCaptchaBean);
        Bundle bundle = new Bundle();
        bundle.putInt("from_where", 0);
        bundle.putString("user_phone", this.phone);
        bundle.putString("REFRESHURL", this.activity.refreshUrl);
        bundle.putString("fromWhere", this.activity.fromWhere);
        AuthCodeActivity.startWithBundle(this.activity, bundle);
        this.activity.finish();
    }

    @Override
    public void onFailed(int i, int errorCode, String str) {
        super.onFailed(i, errorCode, str);
        if (errorCode == 4001) {
            this.activity.showChangePhoneDialog(str);
        } else if (!CollectionUtils.isEmpty(str)) {
            ToastUtils.show(str);
        }
    }
}
