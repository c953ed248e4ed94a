package com.rt.market.fresh.common.umeng;

/**
 * 微信授权换取的 openid 和 unionid
 */
public class AuthWeiXinAccess {
    public String openid;
    public String unionid;
}
