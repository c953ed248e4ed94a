/*
 * Envelope whose body reports the account's two password flags as strings, plus the bound phone.
 */
package com.rt.market.fresh.center.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 账户设置状态，"1" 表示已设置
 */
public class SettingBean extends FMResponse<SettingBean> {
    public String isSetLoginPassword;
    public String isSetPayPassword;
    public String bindPhone;
}
