/*
 * Turns raw API responses into FMResponse objects and routes the outcome by error code to the
 * request's callback and listener. A success is parsed with config.responseType; if that type is
 * unset or parsing fails, the raw data is delivered as a success instead. Code 0 delivers the
 * body. Codes 9000 and 9006 only show the error description. Any other code reports a failure and
 * may re-issue the request through owner.retry, using the config's retry key and parameters.
 */
package com.rt.market.fresh.application;

import com.alibaba.fastjson.JSON;
import com.rt.market.fresh.common.bean.FMResponse;

import lib.core.http.api.ResultCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.LogUtils;

/**
 * Parses responses into FMResponse and notifies both config.callback and owner.listener (each hears
 * the start, the result and the finish). Either of them may be null.
 */
class ResponseDispatcher implements ResultCallback {

    final ApiRequest owner;

    ResponseDispatcher(ApiRequest apiRequest) {
        this.owner = apiRequest;
    }

    @Override
    public void onRequestStart(int requestId) {
        if (this.owner.config.callback != null) {
            this.owner.config.callback.onRequestStart(requestId);
        }
        if (this.owner.listener != null) {
            this.owner.listener.onRequestStart(requestId);
        }
    }

    @Override
    public void onSucceed(int requestId, Object data) {
        // Null data produces no notification at all, not even a failure.
        if (data != null) {
            FMResponse fmResponse = null;
            // The raw response is logged under the request's tag before parsing.
            LogUtils.e(this.owner.config.tag + " response", data.toString());
            if (this.owner.config.responseType != null) {
                try {
                    fmResponse = (FMResponse) JSON.parseObject(data.toString(), this.owner.config.responseType);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                    e.printStackTrace();
                }
            }
            if (fmResponse == null) {
                if (this.owner.config.callback != null) {
                    this.owner.config.callback.onSucceed(requestId, data);
                }
                if (this.owner.listener != null) {
                    this.owner.listener.onSucceed(requestId, data);
                }
            } else {
                // For example, errorCode 0 sends body to both receivers, while errorCode 9006
                // sends nothing to either, so neither hears a result for that request.
                switch (fmResponse.errorCode) {
                    case 0:
                        if (this.owner.config.callback != null) {
                            this.owner.config.callback.onSucceed(requestId, fmResponse.body);
                        }
                        if (this.owner.listener != null) {
                            this.owner.listener.onSucceed(requestId, fmResponse.body);
                            return;
                        }
                        return;
                    case 9000:
                    case 9006:
                        try {
                            ApiRequest.showErrorMessage(fmResponse.errorDesc);
                            return;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }
                    default:
                        if (this.owner.config.callback != null) {
                            this.owner.config.callback.onFailed(requestId, fmResponse.errorCode, fmResponse.errorDesc, fmResponse.body);
                        }
                        if (this.owner.listener != null) {
                            this.owner.listener.onFailed(requestId, fmResponse.errorCode, fmResponse.errorDesc, fmResponse.body);
                        }
                        // A retry happens only when a retry key is set and the body is empty. With
                        // errorCode 1, a non-empty retryKey and an empty body, both receivers get
                        // onFailed and then the request is retried.
                        if (!CollectionUtils.isEmpty(this.owner.config.retryKey) && CollectionUtils.isEmpty(fmResponse.body)) {
                            this.owner.retry(this.owner.config.retryKey, this.owner.config.retryParams);
                            return;
                        }
                        return;
                }
            }
        }
    }

    @Override
    public void onFailed(int requestId, int errorCode, String desc, Object data) {
        // A non-null callback and a non-null listener are both told, whatever desc holds.
        if (this.owner.config.callback != null) {
            this.owner.config.callback.onFailed(requestId, errorCode, desc, data);
        }
        if (this.owner.listener != null) {
            this.owner.listener.onFailed(requestId, errorCode, desc, data);
        }
        // Unlike the success path, a transport failure retries only when no listener is attached,
        // so a request with a listener is not re-issued here.
        if (!CollectionUtils.isEmpty(this.owner.config.retryKey) && this.owner.listener == null) {
            this.owner.retry(this.owner.config.retryKey, this.owner.config.retryParams);
        }
    }

    @Override
    public void onResponseFinish(int requestId) {
        if (this.owner.config.callback != null) {
            this.owner.config.callback.onResponseFinish(requestId);
        }
        if (this.owner.listener != null) {
            this.owner.listener.onResponseFinish(requestId);
        }
    }

    @Override
    public void onProgress(long progress, long total, boolean finished) {
        // Progress goes only to the callback; the listener is not told.
        if (this.owner.config.callback != null) {
            this.owner.config.callback.onProgress(progress, total, finished);
        }
    }
}
