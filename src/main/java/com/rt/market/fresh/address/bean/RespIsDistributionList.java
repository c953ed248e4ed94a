/*
 * Results of the batch check, each one a GpsListRespInfo, under the gpsListRes key.
 */
package com.rt.market.fresh.address.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.List;

/**
 * 批量判断配送范围的结果
 */
public class RespIsDistributionList extends FMResponse<RespIsDistributionList> {
    public List<GpsListRespInfo> gpsListRes;
}
