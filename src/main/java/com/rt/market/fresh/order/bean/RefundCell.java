/*
 * One option: an int key and the display text that RefundSelectDialog lists.
 */
package com.rt.market.fresh.order.bean;

/**
 * 退款数量或原因的一个选项
 */
public class RefundCell {
    public int key;
    public String value;
}
