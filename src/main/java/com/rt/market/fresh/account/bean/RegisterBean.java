/*
 * Server answer to registration: the new member's id and session token.
 */
package com.rt.market.fresh.account.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 注册结果
 */
public class RegisterBean extends FMResponse<RegisterBean> {
    public String memGuid;
    public String token;
}
