/*
 * Sends card recharge and card validation requests, both built from the same five parameters by
 * buildParams. recharge parses the reply as RechargeResponse, while validateCard sets no response
 * class. One instance is created lazily through the holder class.
 */
package com.rt.market.fresh.center.request;

import com.rt.market.fresh.application.ApiRequest.RequestBuilder;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.center.bean.RechargeResponse;

import lib.core.http.RequestCallback;

public class VoucherCardManager {

    private VoucherCardManager() {}

    /**
     * Returns the single holder-created instance; the private constructor keeps other classes from
     * creating more.
     */
    public static final VoucherCardManager getInstance() {
        return CardInstanceHolder.INSTANCE;
    }

    /**
     * Fires the request and returns at once; the outcome arrives only through callback.
     */
    public void recharge(String voucherId, String captcha, int captchaType, String phone, int from, RequestCallback callback) {
        RequestBuilder builder = new RequestBuilder(AppContext.getInstance().wirelessAPI.cardCardRecharge);
        builder.setResponseClass(RechargeResponse.class);
        builder.setParams(buildParams(voucherId, captcha, captchaType, phone, from));
        builder.setCallback(callback);
        builder.build().execute();
    }

    public void validateCard(String voucherId, String captcha, int captchaType, String phone, int from,
            RequestCallback callback) {
        // Uses the same parameters as recharge but a different endpoint, and sets no response
        // class.
        RequestBuilder builder = new RequestBuilder(AppContext.getInstance().wirelessAPI.cardValidateCard);
        builder.setParams(buildParams(voucherId, captcha, captchaType, phone, from));
        builder.setCallback(callback);
        builder.build().execute();
    }

    /**
     * The argument from is sent under the key "activity"; the keys, not the argument names, must
     * match the server.
     */
    private android.support.v4.util.ArrayMap<String, Object> buildParams(String voucherId,
            String captcha, int captchaType, String phone, int from) {
        // Values go in unchecked, so a null voucherId or phone is put into the map as it is.
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<String, Object>();
        params.put("voucherId", voucherId);
        params.put("captcha", captcha);
        params.put("captchaType", captchaType);
        params.put("phone", phone);
        params.put("activity", from);
        return params;
    }

    private static class CardInstanceHolder {
        private static final VoucherCardManager INSTANCE = new VoucherCardManager();
    }

}
