/*
 * Consignee block of the submit-order page; the type code, address id and contact fields are all
 * strings.
 */
package com.rt.market.fresh.order.bean;

/**
 * 提交订单页的收货人；consignee_type "0" 无地址、"1" 有地址、"2" 提示
 */
public class SubmitConsigneeInfo {
    public String consignee_type;
    public String addrId;
    public String name;
    public String cellPhone;
    public String consignee_desc;
    public String address_dec;
}
