/*
 * Plain holder, with public fields and no logic, for the checkout bar totals.
 */
package com.rt.market.fresh.shopcart.bean;

/**
 * 结算栏信息
 */
public class AmountInfo {
    public int total_check_items; //选中件数
    public String total_price;
    public String total_info;
}
