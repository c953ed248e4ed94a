/*
 * Lazily created singleton for account checks. checkUser sends a request to the password user-info
 * endpoint from the app's wireless API config, with userName as the only parameter. It asks for a
 * CheckUserBean response and executes with the caller's callback, which receives the outcome.
 */
package com.rt.market.fresh.account.api;

import android.support.v4.util.ArrayMap;

import com.rt.market.fresh.account.bean.CheckUserBean;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import lib.core.http.RequestCallback;

public class AccountApi {

    /**
     * The holder class is initialised on the first getInstance call, so the instance is built
     * lazily and only once, under the JVM's class-initialisation locking.
     */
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
        // Read from AppContext on every call rather than cached, so the URL reflects the config at
        // request time.
        return AppContext.getInstance().wirelessAPI.passwordUserInfo;
    }

    private ArrayMap<String, Object> buildUserNameParams(String userName) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userName", userName);
        return params;
    }

    public void checkUser(String userName, RequestCallback<CheckUserBean> resultCallback) {
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(getPasswordUrl());
        // The map carries only userName; a null name is put into it as is.
        request.setParams(buildUserNameParams(userName));
        request.setResponseClass(CheckUserBean.class);
        request.setCallback(resultCallback);
        request.build().execute();
    }
}
