package com.rt.market.fresh.account.api;

import android.support.v4.l.a_2;

import com.rt.market.fresh.account.bean.CheckUserBean;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import lib.core.http.ResultCallback;

public class AccountApi {

    private static class InstanceHolder {

        private static final AccountApi INSTANCE = new AccountApi();

        private InstanceHolder() {
        }
    }

    public interface CheckCodes {
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
    }

    public static AccountApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AccountApi() {
    }

    private String getPasswordUrl() {
        return AppContext.getInstance().wirelessAPI.passwordUserInfo;
    }

    private a_2<String, Object> buildUserNameParams(String str) {
        a_2<String, Object> params = new a_2<>();
        params.put("userName", str);
        return params;
    }

    public void checkUser(String str, ResultCallback<CheckUserBean> resultCallback) {
        ApiRequest.Builder request = new ApiRequest.Builder(getPasswordUrl());
        request.setParams(buildUserNameParams(str));
        request.setResultClass(CheckUserBean.class);
        request.setCallback(resultCallback);
        request.build().execute();
    }
}
