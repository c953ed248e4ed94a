/*
 * Campaign page response holding a total and content, both as strings.
 */
package com.rt.market.fresh.search.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 活动页底部的合计金额和说明
 */
public class RespGetCampInfo extends FMResponse<RespGetCampInfo> {
    public String total;
    public String content;
}
