/*
 * Apply-for-refund page data: its goods, with amounts and reasons as RefundCell option lists of
 * the kind RefundSelectDialog shows.
 */
package com.rt.market.fresh.order.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.ArrayList;

/**
 * 申请退款页数据；waveTime 非 0 表示需确认
 */
public class RefundOrder extends FMResponse<RefundOrder> {
    public int waveTime;
    public ArrayList<Goods> goods;
    public ArrayList<RefundCell> amounts;
    public ArrayList<RefundCell> reasons;
}
