/*
 * Envelope whose body carries the token returned when the user logs out.
 */
package com.rt.market.fresh.center.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 退出登录结果，带回新的游客 token
 */
public class LoginOutBean extends FMResponse<LoginOutBean> {
    public String token;
}
