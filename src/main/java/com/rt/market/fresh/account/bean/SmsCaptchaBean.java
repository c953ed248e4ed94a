package com.rt.market.fresh.account.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 短信验证码发送结果
 */
public class SmsCaptchaBean extends FMResponse<SmsCaptchaBean> {
}
