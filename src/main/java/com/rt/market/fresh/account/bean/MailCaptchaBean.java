package com.rt.market.fresh.account.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 邮箱验证码发送结果
 */
public class MailCaptchaBean extends FMResponse<MailCaptchaBean> {
}
