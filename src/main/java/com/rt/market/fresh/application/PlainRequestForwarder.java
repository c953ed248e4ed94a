/*
 * Sits between the HTTP client and the owning ApiRequest and reads config.callback afresh on every
 * event, so a callback replaced in the config after construction still receives later events.
 */
package com.rt.market.fresh.application;

import lib.core.http.RequestCallback;

/**
 * Does the same forwarding as PlainCallbackForwarder, but as a RequestCallback. config.callback must
 * be non-null.
 */
class PlainRequestForwarder extends RequestCallback {

    final ApiRequest owner;

    /**
     * Holds the request rather than its callback, so the lookup happens when each event arrives.
     */
    PlainRequestForwarder(ApiRequest apiRequest) {
        this.owner = apiRequest;
    }

    @Override
    public void onRequestStart(int requestId) {
        this.owner.config.callback.onRequestStart(requestId);
    }

    @Override
    public void onSucceed(int requestId, Object data) {
        // Null data ends here: neither a success nor a failure reaches the callback for it.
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
        this.owner.config.callback.onProgress(progress, total, finished);
    }
}
