/*
 * Top of the cart tree: the lost products plus a list of promotion packages.
 */
package com.rt.market.fresh.shopcart.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品包
 */
public class ShopCart implements Serializable {
    public LoseProduct lose_product;
    public ArrayList<ShopCartCampItem> package_list;
}
