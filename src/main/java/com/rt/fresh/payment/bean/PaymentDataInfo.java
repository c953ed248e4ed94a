/*
 * Holds the server's payment parameters as fastjson reads them; which field is filled depends on
 * the payment channel.
 */
package com.rt.fresh.payment.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 支付参数：支付宝用 auth_url（订单串），微信用 auth_url_json
 */
public class PaymentDataInfo {
    public String auth_url;
    public WechatInfo auth_url_json;

    /**
     * 微信支付请求参数
     */
    public static class WechatInfo {
        public String appid;
        public String partnerid;
        public String prepayid;
        /**
         * The JSON key is package, which is a Java keyword, so the field has another name and this
         * annotation maps it.
         */
        @JSONField(name = "package")
        public String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
