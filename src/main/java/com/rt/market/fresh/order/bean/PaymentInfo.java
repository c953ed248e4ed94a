/*
 * One payment option: an int pay_code like CreateOrderBean.pay_code, a name, a description, a logo
 * and a sort id.
 */
package com.rt.market.fresh.order.bean;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PaymentInfo implements Serializable {
    public int pay_code;
    public String name;
    public String desc;
    public String logo;
    public String sortId;
}
