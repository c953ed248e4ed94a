/*
 * Payment method of the submit-order page: an int code and its name.
 */
package com.rt.market.fresh.order.bean;

/**
 * 提交订单页的支付方式；is_pay 为 "1" 表示可选择
 */
public class SubmitPayInfo {
    public int pay_code;
    public String pay_name;
    public String is_pay;
}
