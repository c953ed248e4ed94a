/*
 * One goods row of the submit-order page. Quantity and price are strings, and tag_list holds its
 * MTag labels.
 */
package com.rt.market.fresh.order.bean;

import com.rt.market.fresh.common.bean.MTag;

import java.util.ArrayList;

/**
 * 提交订单页的商品
 */
public class CommodityInfo {
    public String sm_name;
    public String sm_pic;
    public String qty;
    public String specificate;
    public String view_price;
    public String processing_services; //加工服务
    public ArrayList<MTag> tag_list;
}
