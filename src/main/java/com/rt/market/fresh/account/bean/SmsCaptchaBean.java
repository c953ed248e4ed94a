package com.rt.market.fresh.account.bean;

/**
 * 短信验证码发送结果
 */
public class SmsCaptchaBean {
}
