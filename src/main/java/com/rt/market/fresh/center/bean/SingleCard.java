/*
 * One shopping card: a description, the remaining amount as text, and its validity dates as
 * strings.
 */
package com.rt.market.fresh.center.bean;

/**
 * 购物卡
 */
public class SingleCard {
    public String desc;
    public String remain;
    public String effectDt;
    public String deadline;
}
