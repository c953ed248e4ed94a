/*
 * Serializable holder for one cart promotion: its camp_seq, name, add-on prompt, type tag and the
 * list of gifts that come with it.
 */
package com.rt.market.fresh.shopcart.bean;

import com.rt.market.fresh.common.bean.MTag;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车中的活动及其赠品
 */
public class CampDataInfo implements Serializable {
    public String camp_seq;
    public String camp_name;
    public String camp_collect_desc; //凑单提示
    public MTag type_tags;
    public ArrayList<ShopcartMerchandiseGift> gift_list;
}
