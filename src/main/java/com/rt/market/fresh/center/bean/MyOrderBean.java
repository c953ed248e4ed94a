/*
 * Per-state order counts; each count is wrapped in OrderCount and held as a string.
 */
package com.rt.market.fresh.center.bean;

/**
 * 我的订单各状态的数量
 */
public class MyOrderBean {
    public OrderCount toPayment;
    public OrderCount toDistribution;
    public OrderCount inDistribution;

    public static class OrderCount {
        public String number;
    }
}
