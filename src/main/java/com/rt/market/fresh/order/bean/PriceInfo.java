/*
 * One price row, shown as a key and value in a given colour.
 */
package com.rt.market.fresh.order.bean;

import java.io.Serializable;

/**
 * 订单详情的价格行，color 为 #RRGGBB
 */
public class PriceInfo implements Serializable {
    public String key;
    public String value;
    public String color;
}
