package com.rt.market.fresh.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 退款详情
 */
public class RefundDetail implements Serializable {
    public String refundId;
    public FinishedInfo statusInfo;
    public ArrayList<String> descInfo;
    public RefundPrice priceInfo;
    public ArrayList<OperationButton> btns;
}
