package com.rt.market.fresh.account.bean;

/**
 * 注册结果
 */
public class RegisterBean {
    public String memGuid;
    public String token;
}
