/*
 * Wraps an AppSession.getToken call with the given callback, so the lookup, and any fetch it
 * starts, can be handed to whatever thread or handler runs this Runnable.
 */
package com.rt.market.fresh.application;

import lib.core.http.RequestCallback;

class TokenFetchRunnable implements Runnable {

    final AppConfig    appConfig;
    final RequestCallback callback;

    TokenFetchRunnable(AppConfig appConfig, RequestCallback callback) {
        this.appConfig = appConfig;
        this.callback = callback;
    }

    @Override
    public void run() {
        AppSession.getInstance().getToken(callback);
    }
}
