package com.rt.market.fresh.order.bean;

/**
 * 创建订单结果
 */
public class FMNetCreateOrder {
    public String orderId;
    public SubmitExceptionInfo exception_info;
}
