/*
 * One vertex; a shop's list of these outlines its delivery area.
 */
package com.rt.market.fresh.address.bean;

/**
 * 配送区域的一个顶点，经纬度为字符串
 */
public class ShopAreaItem {
    public String latitude;
    public String longitude;
}
