/*
 * Holds the about-page response: an about-the-app entry and a merchant-information entry, each a
 * description with a url, plus sharing data. String fields start as empty strings, not null.
 */
package com.rt.market.fresh.center.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * @desc (关于页信息)
 */
public class AboutBean extends FMResponse<AboutBean> {

    public AboutFresh aboutFresh;

    public MerchantInformation merchantInformation;

    public String share_url = "";
    public String qrCode = "";
    public String share_icon = "";
    public String share_msg = "";

    public static class AboutFresh {
        public String desc = "";
        public String url = "";
    }

    public static class MerchantInformation {
        public String desc = "";
        public String url = "";
    }

}
