/*
 * Handles the server third-party login reply for WXEntryActivity and keeps the openId it was built
 * with. Payloads are cast to UserInfoBean. A returned user goes to onLoginSuccess, and a null user
 * goes to cancelAndFinish. The not-bound code opens BindThirdPhoneActvity with openType 9, the
 * stored openId and the activity's unionId. Any other error toasts a non-empty message and then
 * cancels.
 */
package com.rt.market.fresh.wxapi;

import com.rt.market.fresh.account.bean.UserInfoBean;
import com.rt.market.fresh.common.bean.FMNetCode;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class WXLoginCallback extends RequestCallback {
    final WXEntryActivity activity;

    final String openId;

    WXLoginCallback(WXEntryActivity activity, String openId) {
        this.activity = activity;
        this.openId = openId;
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
            activity.cancelAndFinish();
        }
    }


    public void onFailedWithUser(int requestId, int errCode, String errMsg, UserInfoBean data) {
        // 2004 转到绑定手机页
        if (errCode == FMNetCode.ERROR_CODE_THIRDLOGIN_NOT_BIND) {
            // This path neither finishes nor publishes a result, so WXEntryActivity stays open
            // while the bind screen runs.
            BindThirdPhoneActvity.start(activity, 9, openId, activity.unionId);
        } else {
            if (!CollectionUtils.isEmpty(errMsg)) {
                ToastUtils.show(errMsg);
            }
            activity.cancelAndFinish();
        }
    }

}
