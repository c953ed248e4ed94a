package com.rt.market.fresh.address.bean;

import java.util.List;

/**
 * 门店配送范围
 */
public class RespDistributionArea {
    public List<ShopListItem> shopList;
}
