package com.rt.market.fresh.address.bean;

import java.util.List;

/**
 * 批量判断配送范围的结果
 */
public class RespIsDistributionList {
    public List<GpsListRespInfo> gpsListRes;
}
