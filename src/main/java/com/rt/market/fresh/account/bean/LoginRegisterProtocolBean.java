/*
 * Server texts for the login and register agreements, plus the link to the full agreement.
 */
package com.rt.market.fresh.account.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 登录/注册协议文案（html）和协议地址
 */
public class LoginRegisterProtocolBean extends FMResponse<LoginRegisterProtocolBean> {
    public String loginMsg;
    public String registerMsg;
    public String agreementUrl;
}
