package com.rt.market.fresh.common.umeng;

/**
 * QQ 授权结果：access_token 和 openid
 */
public class AuthTencentAccess {
    public String access_token;
    public String openid;
}
