/*
 * Lazily created singleton that issues captcha requests: SMS, picture and mail codes, a check of
 * an SMS code, and a request to any caller-given URL. Each public method follows the same steps.
 * It creates a RequestBuilder on a URL, sets a small ArrayMap of parameters and maybe a response
 * class, attaches the caller's callback, then builds and executes. The endpoint URLs come from
 * AppContext's wireless API config; requestUrl alone takes its URL from the caller. Only
 * sendPhoneCode and getPicCode set a response class, so the other methods take raw RequestCallback
 * types.
 */
package com.rt.market.fresh.account.api;

import android.support.v4.util.ArrayMap;

import com.rt.market.fresh.account.bean.PicCaptchaBean;
import com.rt.market.fresh.account.bean.SmsCaptchaBean;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import lib.core.http.RequestCallback;

public class CaptchaApi {

    /**
     * The holder class is initialised only on the first getInstance call, so the singleton is
     * created lazily and once, under the JVM's class-initialisation locking.
     */
    private static class InstanceHolder {

        private static final CaptchaApi INSTANCE = new CaptchaApi();

        private InstanceHolder() {
        }
    }

    public static CaptchaApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private CaptchaApi() {
    }

    /**
     * Integer codes that callers can pass as mode. None of the methods here checks that a mode is
     * one of these values; the int is sent as given.
     */
    public static interface CaptchaType {
        public static final int CODE_1 = 1;
        public static final int CODE_10 = 10;
        public static final int CODE_11 = 11;
        public static final int CODE_12 = 12;
        public static final int CODE_13 = 13;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int CODE_4 = 4;
        public static final int CODE_5 = 5;
        public static final int CODE_6 = 6;
        public static final int CODE_7 = 7;
        public static final int CODE_8 = 8;
        public static final int CODE_9 = 9;
    }

    /**
     * Each URL getter reads AppContext on every call instead of caching, so a config change
     * applies to the next request.
     */
    private String getPhoneCodeUrl() {
        return AppContext.getInstance().wirelessAPI.getPhoneCode;
    }

    private String getPicCodeUrl() {
        return AppContext.getInstance().wirelessAPI.getPicCode;
    }

    private String getMailCodeUrl() {
        return AppContext.getInstance().wirelessAPI.verificationCodeGetMailCode;
    }

    private String getCheckPhoneCodeUrl() {
        return AppContext.getInstance().wirelessAPI.verificationCodeCheckPhoneCode;
    }

    /**
     * Mode is boxed with Integer.valueOf because the parameter map holds Object values.
     */
    private ArrayMap<String, Object> buildPhoneParams(String phone, int mode) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("mode", Integer.valueOf(mode));
        return params;
    }

    private ArrayMap<String, Object> buildPicParams(int mode) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("mode", Integer.valueOf(mode));
        return params;
    }

    /**
     * Takes mode before mail, the reverse of sendMailCode's signature; sendMailCode passes them in
     * this order, so both values land under the right keys.
     */
    private ArrayMap<String, Object> buildMailParams(int mode, String mail) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("mail", mail);
        params.put("mode", Integer.valueOf(mode));
        return params;
    }

    /**
     * Sends the phone, the captcha text to verify and a boxed channel number under three separate
     * keys.
     */
    private ArrayMap<String, Object> buildCheckPhoneParams(String phone, String captcha, int channel) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("channel", Integer.valueOf(channel));
        params.put("captcha", captcha);
        return params;
    }

    /**
     * Requests an SMS code for phone in the given mode; the reply is parsed as SmsCaptchaBean
     * before it reaches resultCallback.
     */
    public void sendPhoneCode(String phone, int mode, RequestCallback<SmsCaptchaBean> resultCallback) {
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(getPhoneCodeUrl());
        request.setParams(buildPhoneParams(phone, mode));
        request.setResponseClass(SmsCaptchaBean.class);
        request.setCallback(resultCallback);
        request.build().execute();
    }

    /**
     * Sends only the mode; the reply is parsed as PicCaptchaBean for the callback.
     */
    public void getPicCode(int mode, RequestCallback<PicCaptchaBean> resultCallback) {
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(getPicCodeUrl());
        request.setParams(buildPicParams(mode));
        request.setResponseClass(PicCaptchaBean.class);
        request.setCallback(resultCallback);
        request.build().execute();
    }

    /**
     * Unlike the SMS and picture calls, no response class is set, and the callback is a raw
     * RequestCallback.
     */
    public void sendMailCode(String mail, int mode, RequestCallback resultCallback) {
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(getMailCodeUrl());
        request.setParams(buildMailParams(mode, mail));
        request.setCallback(resultCallback);
        request.build().execute();
    }

    /**
     * Differs from the other calls: the URL comes straight from the caller, no parameters are
     * sent, and no response class is set.
     */
    public void requestUrl(String url, RequestCallback requestCallback) {
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(url);
        // A timeout of 1000 in ApiRequest's own unit, with caching turned on, applies to this
        // request only.
        request.setTimeout(1000);
        request.setCacheEnabled(true);
        request.setCallback(requestCallback);
        request.build().execute();
    }

    /**
     * Asks the server to verify captcha for phone over the given channel. No response class is
     * set, so the callback decides how to read the reply.
     */
    public void checkPhoneCode(String phone, String captcha, int channel, RequestCallback resultCallback) {
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(getCheckPhoneCodeUrl());
        request.setParams(buildCheckPhoneParams(phone, captcha, channel));
        request.setCallback(resultCallback);
        request.build().execute();
    }
}
