package com.rt.market.fresh.center.bean;

/**
 * 退出登录结果，带回新的游客 token
 */
public class LoginOutBean {
    public String token;
}
