/*
 * Parses each successful response into FMResponse with config.responseType and reports it to
 * config.callback alone. A zero errorCode counts as success and carries the body; any other code
 * counts as failure. Unlike ResponseDispatcher, it shows no messages, logs nothing and never
 * retries. config.callback must be non-null, as every event uses it.
 */
package com.rt.market.fresh.application;

import com.alibaba.fastjson.JSON;
import com.rt.market.fresh.common.bean.FMResponse;

import lib.core.http.api.ResultCallback;

class StrictResponseRelay implements ResultCallback {

    final ApiRequest owner;

    StrictResponseRelay(ApiRequest apiRequest) {
        this.owner = apiRequest;
    }

    @Override
    public void onRequestStart(int requestId) {
        this.owner.config.callback.onRequestStart(requestId);
    }

    @Override
    public void onSucceed(int requestId, Object data) {
        // Null data yields no callback at all.
        if (data != null) {
            FMResponse fmResponse = null;
            if (this.owner.config.responseType != null) {
                try {
                    fmResponse = (FMResponse) JSON.parseObject(data.toString(), this.owner.config.responseType);
                } catch (Exception e) {
                    // A parse failure falls back to delivering the raw data as a success.
                    e.printStackTrace();
                }
            }
            if (fmResponse == null) {
                this.owner.config.callback.onSucceed(requestId, data);
                return;
            }
            switch (fmResponse.errorCode) {
                case 0:
                    this.owner.config.callback.onSucceed(requestId, fmResponse.body);
                    return;
                // Every nonzero code fails here, including 9000 and 9006, which ResponseDispatcher
                // handles separately.
                default:
                    this.owner.config.callback.onFailed(requestId, fmResponse.errorCode, fmResponse.errorDesc, fmResponse.body);
                    return;
            }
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
