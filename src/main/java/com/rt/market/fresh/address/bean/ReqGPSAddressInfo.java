/*
 * Which fields matter depends on action: addressID for 0, the position fields for 1.
 */
package com.rt.market.fresh.address.bean;

/**
 * 首页定位请求，action 0 按地址 id，1 按定位位置
 */
public class ReqGPSAddressInfo {
    public int action;
    public String addressID;
    public String adCode;
    public String addrMap;
    public String latitude;
    public String longitude;
}
