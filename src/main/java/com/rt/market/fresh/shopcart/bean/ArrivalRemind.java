/*
 * Single-field holder for the text of an arrival reminder.
 */
package com.rt.market.fresh.shopcart.bean;

/**
 * 到货提醒
 */
public class ArrivalRemind {
    public String content;
}
