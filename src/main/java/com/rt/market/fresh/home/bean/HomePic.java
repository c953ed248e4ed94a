/*
 * One picture entry with normal and pressed images, titles and a typed link.
 */
package com.rt.market.fresh.home.bean;

/**
 * 首页图片（广告、图标、底部 Tab）
 */
public class HomePic {
    public String imgUrl;
    public String pressedImgUrl;
    public String title;
    public String subTitle;
    public int linkType;
    public String linkUrl;
}
