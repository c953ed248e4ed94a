/*
 * Pairs one main product with a list of suggested products, both of type ShopcartMerchandiseMain.
 */
package com.rt.market.fresh.shopcart.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 单组主商品和加购商品
 */
public class ShopcartItem implements Serializable {
    public ShopcartMerchandiseMain main;  // 主商品
    public ArrayList<ShopcartMerchandiseMain> suggested;
}
