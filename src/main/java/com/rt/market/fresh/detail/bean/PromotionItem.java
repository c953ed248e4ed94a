/*
 * Public fields; giftList stays null, not empty, unless a list is assigned.
 */
package com.rt.market.fresh.detail.bean;

import java.util.List;

/**
 * 商品参与的促销活动
 */
public class PromotionItem {
    public String campId;
    public String promote;
    public String tagPic;
    public List<GiftDetail> giftList;
}
