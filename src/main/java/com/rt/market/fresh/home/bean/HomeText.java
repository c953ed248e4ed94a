/*
 * One text block with a title and a subtitle, and its colours kept as strings.
 */
package com.rt.market.fresh.home.bean;

/**
 * 首页文字块，颜色为 #RRGGBB
 */
public class HomeText {
    public String title;
    public String titleColor;
    public String subTitle;
    public String subTitleColor;
    public String bgColor;
}
