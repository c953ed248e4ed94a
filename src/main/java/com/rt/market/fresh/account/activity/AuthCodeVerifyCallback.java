/*
 * Handles the reply to verifying the entered code in AuthCodeActivity. onRequestStart shows the
 * shared loading dialog and onResponseFinish dismisses it, so the dialog covers the whole request
 * whatever the outcome. The success body is read as raw JSON: errorCode 0 moves on to password
 * setting, and any other code shows errorDesc.
 */
package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class AuthCodeVerifyCallback extends lib.core.http.RequestCallback {

    final AuthCodeActivity activity;

    AuthCodeVerifyCallback(AuthCodeActivity activity) {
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
        // The body is parsed with Gson from its string form rather than as a bean, so it must
        // carry both errorDesc and errorCode for the two get calls below.
        com.google.gson.JsonObject jsonObject = parser.parse(object.toString()).getAsJsonObject();
        String errorDesc = jsonObject.get("errorDesc").getAsString();
        int errorCode = jsonObject.get("errorCode").getAsInt();
        if (errorCode == 0) {
            activity.goToPasswordSetting();
        } else {
            // A non-zero code with an empty errorDesc shows nothing, and the page stays as it is.
            if (!CollectionUtils.isEmpty(errorDesc)) {
                ToastUtils.show(errorDesc);
            }
        }
    }

    @Override
    public void onFailed(int requestId, int errcode, String errMsg) {
        super.onFailed(requestId, errcode, errMsg);
        if (!CollectionUtils.isEmpty(errMsg)) {
            ToastUtils.show(errMsg);
        }
    }

    @Override
    public void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
    }
}
