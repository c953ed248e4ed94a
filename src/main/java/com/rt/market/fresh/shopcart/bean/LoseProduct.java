/*
 * Serializable group of lost cart items together with their freight_name.
 */
package com.rt.market.fresh.shopcart.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 失效商品
 */
public class LoseProduct implements Serializable {
    public String freight_name;
    public ArrayList<ShopcartMerchandiseMain> lose_list;
}
