/*
 * Handles the reply to a request from BindThirdRegisterActivity that returns a UserInfoBean. The
 * untyped callbacks cast the payload and pass it to the typed ones. Success dismisses the loading
 * dialog and opens BindThirdSuccessActivity with the activity's openType when a user came back.
 * Failure dismisses the dialog with true and toasts the server message.
 */
package com.rt.market.fresh.wxapi;

import com.rt.market.fresh.account.bean.UserInfoBean;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class BindThirdSuccessCallback extends RequestCallback {
    final BindThirdRegisterActivity activity;

    BindThirdSuccessCallback(BindThirdRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(int requestId, int errCode, String errMsg, Object data) {
        onFailedWithUser(requestId, errCode, errMsg, (UserInfoBean) data);
    }

    @Override
    public void onSucceed(int requestId, Object data) {
        onSucceedWithUser(requestId, (UserInfoBean) data);
    }

    public void onSucceedWithUser(int requestId, UserInfoBean data) {
        LoadingDialogManager.getInstance().dismissFor(activity, false);
        if (data != null) {
            BindThirdSuccessActivity.start(activity, activity.openType, data);
        }
    }

    public void onFailedWithUser(int requestId, int errCode, String errMsg, UserInfoBean data) {
        LoadingDialogManager.getInstance().dismissFor(activity, true);
        ToastUtils.show(errMsg);
    }
}
