/*
 * Repeats the request's place fields and adds the delivering warehouse code and the delivery type.
 */
package com.rt.market.fresh.address.bean;

/**
 * 批量判断配送范围的结果条目，deliveryType 为 "1" 表示可配送
 */
public class GpsListRespInfo {
    public String latitude;
    public String longitude;
    public String gdDistrictCode;
    public String addrMap;
    public String title;
    public String warehouseCode;
    public String deliveryType;
}
