/*
 * Serializable holder for one gift item: sku_id, sm_name, sm_pic, quantity, specification text and
 * its tag list.
 */
package com.rt.market.fresh.shopcart.bean;

import com.rt.market.fresh.common.bean.MTag;

import java.io.Serializable;

/**
 * 活动赠品
 */
public class ShopcartMerchandiseGift implements Serializable {
    public String sku_id;
    public String sm_name;
    public String sm_pic;
    public int qty;
    public String specificate;
    public MTag total_tag_list;
}
