package com.rt.market.fresh.account.bean;

/**
 * 重置密码结果，isCaptchaCorrect 为 "1" 表示验证码正确
 */
public class ResetPasswordBean {
    public String isCaptchaCorrect;
}
