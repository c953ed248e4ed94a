package com.rt.market.fresh.account.bean;

/**
 * 邮箱验证码发送结果
 */
public class MailCaptchaBean {
}
