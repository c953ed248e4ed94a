/*
 * Receives the outcome of a login of the given loginType through the CommonBean hooks. setUserInfo
 * with state 0 completes the login in LoginActivity with an empty from, keepLogin true and login
 * type 2. States 1 and 2 show a fixed toast, and any other state does nothing. init sets RESULT_OK
 * and closes the activity.
 */
package com.rt.market.fresh.account.activity;

import android.app.Activity;

import com.rt.market.fresh.account.bean.UserInfoBean;
import com.rt.market.fresh.common.CommonBean;
import lib.core.util.ToastUtils;

class LoginAuthCallback extends CommonBean {

    final LoginActivity activity;

    LoginAuthCallback(LoginActivity activity, String loginType) {
        super(loginType);
        this.activity = activity;
    }

    @Override
    public void setUserInfo(int state, UserInfoBean userInfoBean) {
        // The base class gets the state and user info first, before the activity is told about the
        // login.
        super.setUserInfo(state, userInfoBean);
        switch (state) {
            case 0:
                activity.onLoginSuccess(userInfoBean, "", true, 2);
                break;
            case 1:
                ToastUtils.show("失败");
                break;
            case 2:
                ToastUtils.show("取消");
                break;
        }
    }

    @Override
    public void init() {
        super.init();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void clear() {
        super.clear();
    }

}
