/*
 * Server answer that names where to load the picture captcha image from.
 */
package com.rt.market.fresh.account.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 图片验证码
 */
public class PicCaptchaBean extends FMResponse<PicCaptchaBean> {
    public String captchaUrl;
}
