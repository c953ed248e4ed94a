/*
 * The logged-in user as the server returns it; isSetPayPassword is an int, unlike the string flags
 * in the other beans.
 */
package com.rt.market.fresh.account.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 登录用户信息
 */
public class UserInfoBean extends FMResponse<UserInfoBean> {
    public String token;
    public String memGuid;
    public String phone;
    public String mail;
    public int isSetPayPassword;
}
