package com.rt.market.fresh.home.bean;

/**
 * 首页弹窗：新人礼包或广告
 */
public class HomePopupWindow {
    public NoviciateGift noviciateGift;
    public PopupContent popup;
}
