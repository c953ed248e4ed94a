/*
 * Submit-order page response bundling the consignee, amounts, payment, delivery days, goods and a
 * goods-change notice, plus a flag and text for an expired delivery time.
 */
package com.rt.market.fresh.order.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.ArrayList;

/**
 * 提交订单页数据；is_delivery_time_expire 为 1 表示配送时间已失效
 */
public class FMNetSubmit extends FMResponse<FMNetSubmit> {
    public SubmitConsigneeInfo consignee_info;
    public SubmitAmount amount;
    public SubmitPayInfo order_pay;
    public ArrayList<SubmitSetTime> set_time_list;
    public SubmitGoodsInfo goods_list;
    public SubmitExceptionInfo exception_info;
    /**
     * Unlike the string flags in the other submit beans, this flag is an int.
     */
    public int is_delivery_time_expire;
    public String delivery_time_expire_desc;
}
