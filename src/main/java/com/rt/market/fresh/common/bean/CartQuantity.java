/*
 * Envelope whose body is this same class, carrying the cart's total item count.
 */
package com.rt.market.fresh.common.bean;

/**
 * 购物车商品总件数，-1 表示未知
 */
public class CartQuantity extends FMResponse<CartQuantity> {
    public int total_items;
}
