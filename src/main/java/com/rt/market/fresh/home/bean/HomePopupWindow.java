/*
 * Response for the home popup, carrying the newcomer gift and the advert popup content.
 */
package com.rt.market.fresh.home.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 首页弹窗：新人礼包或广告
 */
public class HomePopupWindow extends FMResponse<HomePopupWindow> {
    public NoviciateGift noviciateGift;
    public PopupContent popup;
}
