/*
 * Passes every byte-callback event unchanged to the owning request's config.callback. That
 * callback must be non-null, since each method uses it without a check.
 */
package com.rt.market.fresh.application;

import lib.core.http.BytesCallback;

class PlainCallbackForwarder implements BytesCallback {

    final ApiRequest owner;

    PlainCallbackForwarder(ApiRequest apiRequest) {
        this.owner = apiRequest;
    }

    @Override
    public void onRequestStart(int requestId) {
        this.owner.config.callback.onRequestStart(requestId);
    }

    @Override
    public void onSucceed(int requestId, Object data) {
        // A null result is dropped, so the callback receives no onSucceed for that request.
        if (data != null) {
            this.owner.config.callback.onSucceed(requestId, data);
        }
    }

    @Override
    public void onFailed(int requestId, int errorCode, String desc, Object data) {
        this.owner.config.callback.onFailed(requestId, errorCode, desc, data);
    }

    @Override
    public void onResponseFinish(int requestId) {
        this.owner.config.callback.onResponseFinish(requestId);
    }

    @Override
    public void onProgress(long progress, long total, boolean finished) {
        // Progress values go on as given, with no range check of progress against total.
        this.owner.config.callback.onProgress(progress, total, finished);
    }
}
