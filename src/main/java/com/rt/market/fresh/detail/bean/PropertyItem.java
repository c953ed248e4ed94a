/*
 * A name and value pair of strings, both null by default.
 */
package com.rt.market.fresh.detail.bean;

/**
 * 商品属性
 */
public class PropertyItem {
    public String name;
    public String value;
}
