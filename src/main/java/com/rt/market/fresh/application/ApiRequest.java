package com.rt.market.fresh.application;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.rt.market.fresh.common.bean.FMResponse;

import java.io.File;
import java.lang.reflect.Type;

import lib.core.http.BitmapCallback;
import lib.core.http.HttpTask;
import lib.core.http.Request;
import lib.core.http.api.ResultCallback;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;

/**
 * A request to the app's server, made with its RequestBuilder. The params go as JSON with the
 * session token; the answer is parsed into FMResponse and the bean the builder names, and the
 * callback and listener hear of it on the main thread.
 */
public class ApiRequest {

    final RequestBuilder config;
    final ResultCallback listener;
    private HttpTask task;

    ApiRequest(RequestBuilder config) {
        this.config = config;
        this.listener = config.listener;
    }

    /**
     * Sends the request. Image callbacks get a Bitmap, downloads the raw bytes. A callback alone
     * hears every result (StrictResponseRelay); with a listener the answer goes through
     * ResponseDispatcher, where a session the server ended leads to login.
     */
    public HttpTask execute() {
        Request request = new Request(config.url);
        request.method = config.method;
        request.timeout = config.timeout;
        request.cacheable = config.cacheEnabled;
        request.body = config.body;
        if (config.files != null) {
            request.files = config.files;
            config.params.put("uploadType", config.uploadType);
        }
        if (!CollectionUtils.isEmpty(AppSession.token)) {
            request.headers.put("AUTH_TOKEN", AppSession.token);
        }
        ResultCallback relay;
        if (config.download) {
            relay = new PlainCallbackForwarder(this);
        } else if (config.bitmapResult || config.callback instanceof BitmapCallback) {
            relay = new BitmapCallbackRelay(this);
        } else if (listener == null && config.callback != null) {
            relay = new StrictResponseRelay(this);
        } else {
            relay = new ResponseDispatcher(this);
        }
        task = new HttpTask(request, relay, config.code, config.params).execute();
        return task;
    }

    /**
     * Cancels the request if it is still in flight (its page is gone).
     */
    public void destroy() {
        if (task != null) {
            task.cancel();
        }
    }

    /** Sets who hears of the request when it is executed again. */
    public void setCallback(ResultCallback callback) {
        config.callback = callback;
    }

    /**
     * Sends the request again with params[key] = params.
     */
    void retry(String key, Object params) {
        config.params.put(key, params);
        execute();
    }

    /**
     * Tells the user, on the screen they are on, that the server ended the session, and offers the
     * login screen.
     */
    static void showErrorMessage(String desc) {
        new MaterialDialog.Builder(AppHolder.getInstance().getResumedActivity())
                .content(desc)
                .positiveText(android.R.string.ok)
                .callback(new LoginRedirectCallback())
                .show();
    }

    /**
     * Collects what a request needs; build() makes the ApiRequest.
     */
    public static class RequestBuilder {
        public final String url;
        public final String tag;
        public ArrayMap<String, Object> params = new ArrayMap<>();
        public ResultCallback callback;
        ResultCallback listener;
        /** FMResponse, or the FMResponse subclass, the answer is parsed into. */
        public Type responseType;
        public String retryKey;
        public Object retryParams;
        int code;
        int method = Request.METHOD_POST;
        int timeout;
        boolean cacheEnabled;
        boolean showProgress;
        Context context;
        boolean bitmapResult;
        boolean download;
        String body;
        File[] files;
        int uploadType;

        public RequestBuilder(String url) {
            this.url = url;
            this.tag = url;
        }

        public RequestBuilder setParams(ArrayMap<String, Object> params) {
            this.params = params;
            return this;
        }

        /** Sends an empty JSON object as the params. */
        public RequestBuilder setEmptyParams(boolean emptyParams) {
            if (emptyParams) {
                this.params = new ArrayMap<>();
            }
            return this;
        }

        public RequestBuilder setCallback(ResultCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Told of the parsed answer as well as the callback. */
        public RequestBuilder setListener(ResultCallback listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The bean of the answer: an FMResponse subclass is the whole answer, any other class
         * its body.
         */
        public RequestBuilder setResponseClass(Class<?> responseClass) {
            this.responseType = responseClass == null || FMResponse.class.isAssignableFrom(responseClass) ? responseClass
                    : new ParameterizedTypeImpl(new Type[]{responseClass}, null, FMResponse.class);
            return this;
        }

        /** The id the callback is given with each hook. */
        public RequestBuilder setCode(int code) {
            this.code = code;
            return this;
        }

        /** 0 GET, 1 POST (the default). */
        public RequestBuilder setRequestMethod(int method) {
            this.method = method;
            return this;
        }

        /** Read timeout in milliseconds. */
        public RequestBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        /** Lets an equal earlier answer be reused. */
        public RequestBuilder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public RequestBuilder setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        public RequestBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        /** The answer is an image, given to the callback as a Bitmap. */
        public RequestBuilder setBitmapResult(boolean bitmapResult) {
            this.bitmapResult = bitmapResult;
            return this;
        }

        /** The answer is a file, given to the callback as bytes, with progress. */
        public RequestBuilder setDownload(boolean download) {
            this.download = download;
            return this;
        }

        /** Text sent instead of the params. */
        public RequestBuilder setBody(String body) {
            this.body = body;
            return this;
        }

        /** Files sent as a multipart form, with the params and the upload type. */
        public RequestBuilder setFiles(File... files) {
            this.files = files;
            return this;
        }

        public RequestBuilder setUploadType(int uploadType) {
            this.uploadType = uploadType;
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest(this);
        }
    }
}
