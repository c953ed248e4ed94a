/*
 * Handles the reply to a LoginActivity login request, with the loading dialog shown for the
 * request's lifetime. The raw body is parsed into an FMResponse holding a UserInfoBean and stored
 * on the activity, then routed by errorCode. Code 0 completes the login or detours to phone
 * binding, and ERROR_CODE_NORMAL shows errorDesc. ERROR_CODE_BLACK_ACCOUNT opens the blacklist
 * dialog, and the picture and remote-warning codes go to the password fragment. Other codes leave
 * the screen unchanged.
 */
package com.rt.market.fresh.account.activity;

import android.os.Bundle;

import lib.core.util.JsonParser;
import com.rt.market.fresh.account.bean.UserInfoBean;
import com.rt.market.fresh.common.bean.FMNetCode;
import com.rt.market.fresh.common.bean.FMResponse;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class LoginResponseCallback extends lib.core.http.RequestCallback<Object> {

    final LoginActivity activity;
    /**
     * from, keepLogin and loginType are captured per request and passed unchanged to
     * onLoginSuccess; from is also kept as presetPhone on success.
     */
    final String from;
    final boolean keepLogin;
    final int loginType;

    LoginResponseCallback(LoginActivity activity, String from, boolean keepLogin, int loginType) {
        this.activity = activity;
        this.from = from;
        this.keepLogin = keepLogin;
        this.loginType = loginType;
    }

    @Override
    public void onRequestStart(int requestId) {
        super.onRequestStart(requestId);
        LoadingDialogManager.getInstance().show(activity, 0);
    }

    @Override
    public void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
    }

    @Override
    public void onSucceed(int requestId, Object object) {
        super.onSucceed(requestId, object);
        // An empty body returns with no message; the loading dialog still closes through
        // onResponseFinish.
        if (CollectionUtils.isEmpty(object)) {
            return;
        }
        FMResponse response = JsonParser.fromJson(object.toString(), UserInfoBean.class);
        // userInfo is overwritten on every non-empty reply, error replies included, before
        // errorCode is checked.
        activity.userInfo = (UserInfoBean) response.body;
        int errorCode = response.errorCode;
        if (errorCode == 0) {
            activity.presetPhone = from;
            // A login without keepLogin and with no phone stores the token and clears the bound
            // phone. It then opens BindPhoneActivity with REQUEST_BIND_PHONE instead of completing
            // the login.
            if (!keepLogin && CollectionUtils.isEmpty(activity.userInfo.phone)) {
                AppSession.getInstance().setToken(activity.userInfo.token);
                AppSession.getInstance().setBindPhone("");
                Bundle bundle = new Bundle();
                bundle.putInt("is_set_payword", activity.userInfo.isSetPayPassword);
                bundle.putString("from", BindPhoneActivity.FROM_LOGIN_KEY);
                BindPhoneActivity.startForResult(activity, LoginActivity.REQUEST_BIND_PHONE, bundle);
            } else {
                activity.onLoginSuccess(activity.userInfo, from, keepLogin, loginType);
            }
        } else if (errorCode == FMNetCode.ERROR_CODE_NORMAL) {
            ToastUtils.show(response.errorDesc);
        } else if (errorCode == FMNetCode.ERROR_CODE_BLACK_ACCOUNT) {
            activity.showBlacklistDialog();
        } else if (errorCode == FMNetCode.ERROR_CODE_LOGIN_PIC || errorCode == FMNetCode.ERROR_CODE_LOGIN_WARN_REMOTE) {
            // Without the password fragment, these two codes are dropped with no message.
            if (activity.pwdLoginFragment != null) {
                activity.pwdLoginFragment.onLoginResult(requestId, errorCode, activity.userInfo);
            }
        }
    }

}
