/*
 * A goods tag holding only its name string.
 */
package com.rt.market.fresh.search.bean;

/**
 * 商品标签
 */
public class Tags {
    public String name;
}
