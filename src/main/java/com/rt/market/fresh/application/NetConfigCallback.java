/*
 * Handles the network-config response. A config with a wirelessAPI section is installed in
 * AppContext. A null result, a missing section or a failed request makes AppConfig apply its
 * fallback. Either way the token lookup runs next with the wrapped callback, so that callback
 * hears success only after the token step.
 */
package com.rt.market.fresh.application;

import com.rt.market.fresh.common.bean.FMNetConfig;

import lib.core.http.RequestCallback;

class NetConfigCallback extends RequestCallback {

    final AppConfig    appConfig;
    final RequestCallback callback;

    NetConfigCallback(AppConfig appConfig, RequestCallback callback) {
        this.appConfig = appConfig;
        this.callback = callback;
    }

    @Override
    public void onSucceed(int responseCode, Object result) {
        handleNetConfig(responseCode, (FMNetConfig) result);
    }

    public void handleNetConfig(int responseCode, FMNetConfig netConfig) {
        // The base class is notified before the config is applied.
        super.onSucceed(responseCode, netConfig);
        if (netConfig != null) {
            if (netConfig.wirelessAPI != null) {
                AppContext.setNetConfig(netConfig);
            } else {
                appConfig.applyFallback();
            }
        } else {
            appConfig.applyFallback();
        }

        // Runs after the config is set, because fetchToken reads the token endpoint from
        // AppContext's wirelessAPI.
        AppSession.getInstance().getToken(callback);
    }

    @Override
    public void onFailed(int statusCode, int responseCode, String message) {
        super.onFailed(statusCode, responseCode, message);
        appConfig.applyFallback();
        AppSession.getInstance().getToken(callback);
    }
}
