/*
 * Server answer when recovering a password: whether the user exists, whether a phone is bound, and
 * which phone.
 */
package com.rt.market.fresh.account.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 找回密码时的用户检查结果，"1" 表示是
 */
public class CheckUserBean extends FMResponse<CheckUserBean> {
    public String isUserExist;
    public String isBindPhone;
    public String phone;
}
