/*
 * A located place with province and city names and codes, all strings; it is Serializable so it
 * can go in a Bundle.
 */
package com.rt.market.fresh.address.bean;

import java.io.Serializable;

/**
 * 定位到的地址信息，经纬度为字符串
 */
public class LocationInfo implements Serializable {
    public String latitude;
    public String longitude;
    public String addrMap;
    public String gdDistrictCode;
    public String provinceName;
    public String provinceCode;
    public String cityName;
    public String cityCode;
}
