/*
 * Name, mobile and address of an order's consignee, all strings.
 */
package com.rt.market.fresh.order.bean;

import java.io.Serializable;

/**
 * 订单收货人
 */
public class UserInfo implements Serializable {
    public String name;
    public String mobile;
    public String address;
}
