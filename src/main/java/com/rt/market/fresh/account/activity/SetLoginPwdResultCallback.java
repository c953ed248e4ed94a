/*
 * Handles the reply to a set-login-password request. The success body is read as JSON. An
 * errorCode of 0 stores login mode 1 in the session and logs the activity out. Any other code
 * refreshes the picture captcha when the screen is in retrieve mode, and so does a request
 * failure. The errorDesc or failure message is then toasted, and a loading dialog covers the
 * request from start to finish.
 */
package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;
import lib.core.util.CollectionUtils;

class SetLoginPwdResultCallback extends RequestCallback {
    final SetLoginPwdActivity activity;

    SetLoginPwdResultCallback(SetLoginPwdActivity setLoginPwdActivity) {
        super();
        this.activity = setLoginPwdActivity;
    }

    @Override
    public final void onRequestStart(int requestId) {
        super.onRequestStart(requestId);
        LoadingDialogManager.getInstance().show(this.activity, 0);
    }

    @Override
    public final void onSucceed(int requestId, Object object) {
        super.onSucceed(requestId, object);
        com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
        // Parses the text of object.toString(), so the result must render as a JSON object that
        // carries both errorDesc and errorCode.
        com.google.gson.JsonObject result = parser.parse(object.toString()).getAsJsonObject();
        String errorDesc = result.get("errorDesc").getAsString();
        int errorCode = result.get("errorCode").getAsInt();
        if (errorCode == 0) {
            AppSession.getInstance().setLastLoginMode(1);
            this.activity.logOut();
        } else {
            // In retrieve mode, a rejected attempt loads a new picture captcha before the user
            // tries again.
            if (this.activity.type == SetLoginPwdActivity.TYPE_RETRIEVE) {
                this.activity.requestPicCode();
            }
        }

        ToastUtils.show(errorDesc);
    }

    @Override
    public final void onFailed(int requestId, int errorCode, String errorMsg) {
        if (!CollectionUtils.isEmpty(errorMsg)) {
            ToastUtils.show(errorMsg);
        }

        if (this.activity.type == SetLoginPwdActivity.TYPE_RETRIEVE) {
            this.activity.requestPicCode();
        }
    }

    @Override
    public final void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        LoadingDialogManager.getInstance().dismissFor(this.activity, false);
    }
}
