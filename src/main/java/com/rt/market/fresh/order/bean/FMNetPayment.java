/*
 * Payment-options response: total_price as a string and the PaymentInfo list offered for paying.
 */
package com.rt.market.fresh.order.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.ArrayList;

/**
 * 可选支付方式和应付金额
 */
public class FMNetPayment extends FMResponse<FMNetPayment> {
    public String total_price;
    public ArrayList<PaymentInfo> paymentList;
}
