package com.rt.market.fresh.account.bean;

/**
 * 图片验证码
 */
public class PicCaptchaBean {
    public String captchaUrl;
}
