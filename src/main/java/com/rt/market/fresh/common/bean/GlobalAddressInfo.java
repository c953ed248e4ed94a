/*
 * Coordinates start at -1.0 in the initializers, so a newly created instance reads as unset.
 */
package com.rt.market.fresh.common.bean;

/**
 * 当前生效的收货地址，经纬度 -1.0 表示未设置
 */
public class GlobalAddressInfo {
    public String addressID;
    public String address;
    public String adCode;
    public double addrLatitude = -1.0;
    public double addrLongitude = -1.0;
}
