/*
 * Reads the raw JSON reply while the loading dialog is up. With errorCode 0 it shows the
 * payword_need_bindphone tip, the change-password layout and the expanded code button, and hides
 * the unbound-phone layout. It also labels okButton complete.
 */
package com.rt.market.fresh.account.activity;

import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.util.ToastUtils;

/**
 * Checks pay-password status before the form is usable. A network failure and a non-zero errorCode
 * both load a new picture captcha.
 */
class SetPayPwdStatusCallback extends lib.core.http.RequestCallback {

    final SetPayPwdActivity activity;

    SetPayPwdStatusCallback(SetPayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart(int requestId) {
        super.onRequestStart(requestId);
        LoadingDialogManager.getInstance().show(activity, 0);
    }

    @Override
    public void onSucceed(int requestId, Object object) {
        super.onSucceed(requestId, object);
        com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
        // The body must carry errorDesc and errorCode; errorDesc is read even when the code is 0.
        com.google.gson.JsonObject jsonObject = parser.parse(object.toString()).getAsJsonObject();
        String errorDesc = jsonObject.get("errorDesc").getAsString();
        int errorCode = jsonObject.get("errorCode").getAsInt();
        if (errorCode == 0) {
            activity.bindPhoneTip.setVisibility(View.VISIBLE);
            activity.changePwdLayout.setVisibility(View.VISIBLE);
            // The two layouts are switched together, so only the bound-phone form is visible.
            activity.changePwdUnbindPhoneLayout.setVisibility(View.GONE);
            activity.expandSscodeButton.setVisibility(View.VISIBLE);
            activity.bindPhoneTip.setText(activity.getString(R.string.payword_need_bindphone));
            activity.okButton.setText(activity.getString(R.string.complete));
            // okButton is left disabled here; this callback never enables it.
            activity.okButton.setEnabled(false);
        } else {
            ToastUtils.show(errorDesc);
            activity.requestPicCode();
        }
    }

    @Override
    public void onFailed(int requestId, int errcode, String errMsg) {
        ToastUtils.show(errMsg);
        activity.requestPicCode();
    }

    @Override
    public void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
    }
}
