/*
 * Registered by MainActivity under the tag LOGIN_SUCCESS_TAG; each time a message is set, it
 * stores it and then calls refreshHomeData.
 */
package com.rt.market.fresh.home.activity;

import com.rt.market.fresh.common.CommonBean;

/**
 * 用户登录
 */
class LoginSuccessCallback extends CommonBean {
    final MainActivity activity;

    LoginSuccessCallback(MainActivity aty, String tag){
        super(tag);
        this.activity = aty;
    }

    @Override
    public void setMessage(String message) {
        super.setMessage(message);
        activity.refreshHomeData();
    }
}
