/*
 * Holds one category ad: its image URL, link URL and link type.
 */
package com.rt.market.fresh.category.bean;

/**
 * 描述:品类的广告
 */
public class Banner {
    public int linkType;
    public String imgUrl;
    public String linkUrl;
}
