/*
 * Handles the server third-party login reply for QQEntryActivity and keeps the openId and unionId
 * it was built with for the bind step. Payloads are cast to UserInfoBean. A returned user finishes
 * through onLoginSuccess. A null user, or any error other than not-bound, goes to
 * cancelWeixinLogin. The not-bound code opens BindThirdPhoneActvity with openType 1 and the stored
 * ids.
 */
package com.rt.market.fresh.wxapi;

import com.rt.market.fresh.account.bean.UserInfoBean;
import com.rt.market.fresh.common.bean.FMNetCode;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class QQLoginCallback extends RequestCallback {
    final QQEntryActivity activity;

    final String openId;
    final String unionId;

    QQLoginCallback(QQEntryActivity activity, String openId, String unionId) {
        this.activity = activity;
        this.openId = openId;
        this.unionId = unionId;
    }

    @Override
    public void onFailed(int requestId, int errCode, String errMsg, Object data) {
        onFailedWithUser(requestId, errCode, errMsg, (UserInfoBean) data);
    }

    /**
     * This three-argument overload has an empty body; only the four-argument form routes errors.
     */
    @Override
    public void onFailed(int requestId, int errCode, String errMsg) {
    }

    @Override
    public void onSucceed(int requestId, Object data) {
        onSucceedWithUser(requestId, (UserInfoBean) data);
    }

    public void onSucceedWithUser(int requestId, UserInfoBean data) {
        super.onSucceed(requestId, data);

        if (data != null) {
            activity.onLoginSuccess(data);
        } else {
            activity.cancelWeixinLogin();
        }
    }

    public void onFailedWithUser(int requestId, int errCode, String errMsg, UserInfoBean data) {
        // 2004 转到绑定手机页
        if (errCode == FMNetCode.ERROR_CODE_THIRDLOGIN_NOT_BIND) {
            BindThirdPhoneActvity.start(activity, 1, openId, unionId);
        } else {
            // The toast is skipped for an empty message, but the login is still cancelled.
            if (!CollectionUtils.isEmpty(errMsg)) {
                ToastUtils.show(errMsg);
            }
            activity.cancelWeixinLogin();
        }
    }
}
