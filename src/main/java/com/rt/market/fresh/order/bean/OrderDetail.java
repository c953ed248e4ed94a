/*
 * Response for one order's detail: id and totals as strings, a payment type code, a status, its
 * Goods items, info lines, user data, price rows and operation buttons.
 */
package com.rt.market.fresh.order.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 跟单详情
 */
public class OrderDetail extends FMResponse<OrderDetail> implements Serializable {
    private static final long serialVersionUID = -7355130592350944076L;

    public String orderId = "";
    public String totalPay = "";
    public String deliverInfo = "";
    public int payType;                //付款方式

    /**
     * This is the package-level StatusInfo with finished and unfinished info, not the inner class
     * of FMNetPaySuccess.
     */
    public StatusInfo statusInfo;
    public ArrayList<Goods> goods;
    public ArrayList<String> orderInfo;
    public UserInfo userInfo;
    public ArrayList<PriceInfo> priceInfo;
    public ArrayList<OperationButton> btns;
}
