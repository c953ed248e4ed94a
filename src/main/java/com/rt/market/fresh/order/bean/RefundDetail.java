/*
 * Refund detail response: the refund id, its finished status, description lines, refunded amounts
 * and buttons. Being Serializable, its nested field types are Serializable too.
 */
package com.rt.market.fresh.order.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 退款详情
 */
public class RefundDetail extends FMResponse<RefundDetail> implements Serializable {
    public String refundId;
    public FinishedInfo statusInfo;
    public ArrayList<String> descInfo;
    public RefundPrice priceInfo;
    public ArrayList<OperationButton> btns;
}
