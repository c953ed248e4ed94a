/*
 * Handles the reply to the bind-login request sent from BindThirdLoginActivity. The untyped
 * onSucceed and onFailed cast the payload to UserInfoBean and pass it to the typed methods. A
 * returned user opens BindThirdSuccessActivity with the activity's openType. A failure toasts any
 * non-empty message, sends the blacklist code to a dialog, and sends the picture or remote-warning
 * codes back to the activity's fragment.
 */
package com.rt.market.fresh.wxapi;

import com.rt.market.fresh.account.bean.UserInfoBean;
import com.rt.market.fresh.common.bean.FMNetCode;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class BindThirdLoginCallback extends RequestCallback {
    final BindThirdLoginActivity activity;

    BindThirdLoginCallback(BindThirdLoginActivity activity) {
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
        super.onSucceed(requestId, data);
        if (data != null) {
            BindThirdSuccessActivity.start(activity, activity.openType, data);
        }
    }

    public void onFailedWithUser(int requestId, int errCode, String errMsg, UserInfoBean data) {
        if (!CollectionUtils.isEmpty(errMsg)) {
            ToastUtils.show(errMsg);
        }
        if (errCode == FMNetCode.ERROR_CODE_BLACK_ACCOUNT) {
            activity.showBlacklistDialog();
        } else if (errCode == FMNetCode.ERROR_CODE_LOGIN_PIC || errCode == FMNetCode.ERROR_CODE_LOGIN_WARN_REMOTE) {
            // fragment may be null, in which case those two codes only produce the toast.
            if (activity.fragment != null) {
                activity.fragment.onLoginResult(requestId, errCode, data);
            }
        }
    }
}
