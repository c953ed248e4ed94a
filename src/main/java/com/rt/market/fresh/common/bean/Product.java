/*
 * Public mutable fields with Java defaults: null strings, zero qty and kind.
 */
package com.rt.market.fresh.common.bean;

/**
 * 加入购物车的一个商品
 */
public class Product {
    public String sku_id;
    public int qty;
    public int kind;
    public String campaign_seq;
    public String service_id;
}
