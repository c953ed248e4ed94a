package com.rt.market.fresh.center.bean;

import java.util.List;

/**
 * 购物卡列表的一页
 */
public class CardResponse {
    public String remain;
    public int totalPageCount;
    public List<SingleCard> detailList;
}
