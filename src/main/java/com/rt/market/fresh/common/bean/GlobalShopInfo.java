/*
 * Serializable holder for the selected shop's id, name, address, map address, district code and
 * coordinates.
 */
package com.rt.market.fresh.common.bean;

import java.io.Serializable;

public class GlobalShopInfo implements Serializable
{
    public String shopId;                  // 门店id
    public String shopName;                // 门店名称
    public String shopAddr;                // 门店地址
    /**
     * Latitude and longitude are stored as strings, so they must be parsed before any numeric use.
     */
    public String shopLatitude;                // 门店纬度
    public String shopLongitude;               // 门店经度
    public String shopAddrMap;             // 门店地址-地图用
    public String gdDistrictCode;         // gd行政区域码
}
