package com.rt.market.fresh.account.bean;

/**
 * 登录用户信息
 */
public class UserInfoBean {
    public String token;
    public String memGuid;
    public String phone;
    public String mail;
    public int isSetPayPassword;
}
