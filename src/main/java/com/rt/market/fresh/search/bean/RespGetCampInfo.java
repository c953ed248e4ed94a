package com.rt.market.fresh.search.bean;

/**
 * 活动页底部的合计金额和说明
 */
public class RespGetCampInfo {
    public String total;
    public String content;
}
