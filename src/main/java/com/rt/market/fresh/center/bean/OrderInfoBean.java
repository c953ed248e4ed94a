/*
 * Plain holder for one order preview: id, state, two description lines and a list of picture
 * entries.
 */
package com.rt.market.fresh.center.bean;

import java.util.ArrayList;

/**
 * 会员中心的订单预览
 */
public class OrderInfoBean {
    public String orderId;
    public String orderState;
    public String desc;
    public String desc2;
    public ArrayList<String> pic;
}
