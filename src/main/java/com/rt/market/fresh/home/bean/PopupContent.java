/*
 * Advert popup data: a picture, a typed link, a popup time and its popup periods text.
 */
package com.rt.market.fresh.home.bean;

/**
 * 首页广告弹窗
 */
public class PopupContent {
    public String imgUrl;
    public int linkType;
    public String linkUrl;
    public long popupBombTime;
    public String popupBombPeriods;
}
