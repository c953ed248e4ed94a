/*
 * An order action button. Its text, fill and border colours stay strings, and href is kept
 * alongside the type code.
 */
package com.rt.market.fresh.order.bean;

import java.io.Serializable;

/**
 * 订单操作按钮，颜色为 #RRGGBB；type 为操作类型，href 为电话等
 */
public class OperationButton implements Serializable {
    public int type;
    public String value;
    public String textColor;
    public String bgColor;
    public String edgeColor;
    public String href;
}
