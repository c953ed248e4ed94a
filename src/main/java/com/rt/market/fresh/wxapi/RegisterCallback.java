/*
 * Handles the reply to the request whose success starts BindThirdRegisterActivity's countdown.
 * Success dismisses the loading dialog and starts the countdown. Failure dismisses it with true,
 * toasts the message and stops the countdown.
 */
package com.rt.market.fresh.wxapi;

import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class RegisterCallback extends RequestCallback {
    final BindThirdRegisterActivity activity;

    RegisterCallback(BindThirdRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int requestId, Object data) {
        LoadingDialogManager.getInstance().dismissFor(activity, false);
        activity.startCountDown();
    }

    @Override
    public void onFailed(int requestId, int errCode, String errMsg, Object data) {
        LoadingDialogManager.getInstance().dismissFor(activity, true);
        ToastUtils.show(errMsg);
        activity.stopCountDown();
    }
}
