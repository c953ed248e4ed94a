/*
 * Delivery address with contact, map text, coordinates, and province, city and area names with
 * their codes. Every field is a String, and the class is Serializable so it can be put in a Bundle
 * or an Intent.
 */
package com.rt.market.fresh.address.bean;

import java.io.Serializable;

/**
 * 收货地址。isDefault 为 "1" 表示默认地址；经纬度为字符串
 */
public class AddressInfo implements Serializable {
    public String addrId;
    public String name;
    public String cellPhone;
    public String maskCellPhone;
    public String addrMap;
    public String addr;
    public String addrType;
    public String isDefault;
    public String latitude;
    public String longitude;
    public String gdDistrictCode;
    public String province;
    public String provinceCode;
    public String city;
    public String cityCode;
    public String area;
    public String areaCode;
}
