package com.rt.market.fresh.account.bean;

/**
 * 找回密码时的用户检查结果，"1" 表示是
 */
public class CheckUserBean {
    public String isUserExist;
    public String isBindPhone;
    public String phone;
}
