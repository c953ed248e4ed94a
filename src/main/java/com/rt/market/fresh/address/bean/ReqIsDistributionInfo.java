/*
 * Carries the same position fields as GpsListReqInfo, plus an address id.
 */
package com.rt.market.fresh.address.bean;

/**
 * 判断配送范围的请求：按地址 id，或按位置
 */
public class ReqIsDistributionInfo {
    public String addrId;
    public String addrMap;
    public String latitude;
    public String longitude;
    public String gdDistrictCode;
}
