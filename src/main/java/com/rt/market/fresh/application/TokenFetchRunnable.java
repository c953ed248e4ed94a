package com.rt.market.fresh.application;

import lib.core.http.ApiCallback;

/**
 * Runs the token lookup, which reports to callback through AppSession's usual flow.
 */
class TokenFetchRunnable implements Runnable {

    final AppConfig    appConfig;
    final ApiCallback callback;

    TokenFetchRunnable(AppConfig appConfig, ApiCallback callback) {
        this.appConfig = appConfig;
        this.callback = callback;
    }

    @Override
    public void run() {
        AppSession.getInstance().getToken(callback);
    }
}
