/*
 * Envelope holding one page of shopping cards, the remaining balance as text and the total page
 * count.
 */
package com.rt.market.fresh.center.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.List;

/**
 * 购物卡列表的一页
 */
public class CardResponse extends FMResponse<CardResponse> {
    public String remain;
    public int totalPageCount;
    public List<SingleCard> detailList;
}
