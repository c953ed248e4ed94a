package com.rt.market.fresh.account.bean;

/**
 * 绑定手机结果
 */
public class BindPhoneBean {
    public String msg;
    public String msgType;
}
