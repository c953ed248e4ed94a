/*
 * One cart package: its promotion header data, rendered by CampAdapter, and its product entries.
 */
package com.rt.market.fresh.shopcart.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopCartCampItem implements Serializable {

    public CampDataInfo camp_data;
    public ArrayList<ShopcartItem> product_list;
}
