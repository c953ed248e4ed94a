/*
 * A shop and the vertices that outline its delivery area.
 */
package com.rt.market.fresh.address.bean;

import com.rt.market.fresh.common.bean.GlobalShopInfo;

import java.util.List;

/**
 * 门店及其配送区域的顶点
 */
public class ShopListItem {
    public GlobalShopInfo shopInfo;
    public List<ShopAreaItem> shopArea;
}
