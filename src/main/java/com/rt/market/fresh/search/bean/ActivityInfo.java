/*
 * A campaign's title and its list of GiftInfo gifts.
 */
package com.rt.market.fresh.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动信息及其赠品
 */
public class ActivityInfo implements Serializable {
    public String title;
    public List<GiftInfo> giftList;
}
