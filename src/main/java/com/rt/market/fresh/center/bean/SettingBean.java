package com.rt.market.fresh.center.bean;

/**
 * 账户设置状态，"1" 表示已设置
 */
public class SettingBean {
    public String isSetLoginPassword;
    public String isSetPayPassword;
    public String bindPhone;
}
