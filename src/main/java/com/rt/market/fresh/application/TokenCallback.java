/*
 * Receives the token request started by AppSession.fetchToken. A non-empty token is kept in the
 * static field and persisted. Otherwise the field gets a fixed default string that is not
 * persisted. The wrapped callback is told of success either way.
 */
package com.rt.market.fresh.application;

import com.rt.market.fresh.common.bean.TokenBean;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.PreferenceStore;

class TokenCallback extends RequestCallback {

    final AppSession  session;
    final RequestCallback callback;

    TokenCallback(AppSession session, RequestCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onSucceed(int responseCode, Object result) {
        handleToken(responseCode, (TokenBean) result);
    }

    public void handleToken(int responseCode, TokenBean tokenBean) {
        super.onSucceed(responseCode, tokenBean);
        if (tokenBean != null && !CollectionUtils.isEmpty(tokenBean.token)) {
            AppSession.token = tokenBean.token;
            PreferenceStore.getInstance().putString("APP_SHARE_PRE_TOKEN", tokenBean.token);
        } else {
            // Only the in-memory field is set, so this process keeps using it, while a later
            // process finds nothing stored and fetches again.
            AppSession.token = "YOUR_DEFAULT_TOKEN";
        }
        if(callback!=null){
            // Reports code 0 and null even on the fallback path, the same as getToken sends when a
            // token already exists.
            callback.onSucceed(0,null);
        }
    }
}
