/*
 * Handles the reply to the request BindThirdPhoneActvity sends for the entered phone number, which
 * this callback keeps. Success dismisses the loading dialog and opens BindThirdRegisterActivity
 * with that phone and the activity's openType, openId and unionId. The already-registered code
 * opens BindThirdLoginActivity with the same data instead. Any other error dismisses the dialog
 * and toasts the server message.
 */
package com.rt.market.fresh.wxapi;

import com.rt.market.fresh.common.bean.FMNetCode;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class BindThirdPhoneCallback extends RequestCallback {
    final BindThirdPhoneActvity activity;

    final String phone;

    BindThirdPhoneCallback(BindThirdPhoneActvity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSucceed(int requestId, Object data) {
        LoadingDialogManager.getInstance().dismissFor(activity, false);
        BindThirdRegisterActivity.start(activity, activity.openType, phone, activity.openId, activity.unionId);
    }

    @Override
    public void onFailed(int requestId, int errCode, String errMsg, Object data) {
        // 9005 转到绑定登录页
        if (errCode == FMNetCode.ERROR_CODE_PHONE_ALREADY_REGISTER) {
            LoadingDialogManager.getInstance().dismissFor(activity, false);
            BindThirdLoginActivity.start(activity, activity.openType, phone, activity.openId, activity.unionId);
        } else {
            // dismissFor gets true only on this plain-error path and false wherever another screen
            // is opened.
            LoadingDialogManager.getInstance().dismissFor(activity, true);
            ToastUtils.show(errMsg);
        }
    }
}
