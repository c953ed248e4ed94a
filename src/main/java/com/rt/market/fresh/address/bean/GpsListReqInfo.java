/*
 * One place sent in a batch delivery-range check, with every field as a string.
 */
package com.rt.market.fresh.address.bean;

/**
 * 批量判断配送范围的请求条目
 */
public class GpsListReqInfo {
    public String latitude;
    public String longitude;
    public String gdDistrictCode;
    public String addrMap;
    public String title;
}
