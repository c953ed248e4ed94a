package com.rt.market.fresh.account.api;

import android.support.v4.util.ArrayMap;

import com.rt.market.fresh.account.bean.PicCaptchaBean;
import com.rt.market.fresh.account.bean.SmsCaptchaBean;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import lib.core.http.RequestCallback;

public class CaptchaApi {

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

    private ArrayMap<String, Object> buildPhoneParams(String str, int i) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("phone", str);
        params.put("mode", Integer.valueOf(i));
        return params;
    }

    private ArrayMap<String, Object> buildPicParams(int i) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("mode", Integer.valueOf(i));
        return params;
    }

    private ArrayMap<String, Object> buildMailParams(int i, String str) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("mail", str);
        params.put("mode", Integer.valueOf(i));
        return params;
    }

    private ArrayMap<String, Object> buildCheckPhoneParams(String str, String str2, int i) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("phone", str);
        params.put("channel", Integer.valueOf(i));
        params.put("captcha", str2);
        return params;
    }

    public void sendPhoneCode(String str, int i, RequestCallback<SmsCaptchaBean> resultCallback) {
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(getPhoneCodeUrl());
        request.setParams(buildPhoneParams(str, i));
        request.setResponseClass(SmsCaptchaBean.class);
        request.setCallback(resultCallback);
        request.build().execute();
    }

    public void getPicCode(int i, RequestCallback<PicCaptchaBean> resultCallback) {
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(getPicCodeUrl());
        request.setParams(buildPicParams(i));
        request.setResponseClass(PicCaptchaBean.class);
        request.setCallback(resultCallback);
        request.build().execute();
    }

    public void sendMailCode(String str, int i, RequestCallback resultCallback) {
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(getMailCodeUrl());
        request.setParams(buildMailParams(i, str));
        request.setCallback(resultCallback);
        request.build().execute();
    }

    public void requestUrl(String str, RequestCallback requestCallback) {
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(str);
        request.setTimeout(1000);
        request.setCacheEnabled(true);
        request.setCallback(requestCallback);
        request.build().execute();
    }

    public void checkPhoneCode(String str, String str2, int i, RequestCallback resultCallback) {
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(getCheckPhoneCodeUrl());
        request.setParams(buildCheckPhoneParams(str, str2, i));
        request.setCallback(resultCallback);
        request.build().execute();
    }
}
