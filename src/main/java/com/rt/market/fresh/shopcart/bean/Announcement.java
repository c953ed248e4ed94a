/*
 * Plain holder pairing an announcement text with a link label and its URL.
 */
package com.rt.market.fresh.shopcart.bean;

/**
 * 购物车运营提示及其链接
 */
public class Announcement {
    public String content;
    public String urlName;
    public String url;
}
