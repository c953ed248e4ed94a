/*
 * Plain holder for the located coordinates, the map address text and the area code.
 */
package com.rt.market.fresh.common.bean;

/**
 * 当前高德定位的位置
 */
public class GlobalGDInfo {
    public double gdLatitude;
    public double gdLongitude;
    public String gdAddrMap;
    public String gdAdCode;
}
