/*
 * Server answer to a password reset, whose only field reports the captcha check.
 */
package com.rt.market.fresh.account.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 重置密码结果，isCaptchaCorrect 为 "1" 表示验证码正确
 */
public class ResetPasswordBean extends FMResponse<ResetPasswordBean> {
    public String isCaptchaCorrect;
}
