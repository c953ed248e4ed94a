/*
 * One home page goods entry, with its title, picture, price, unit and link, plus nested parameters
 * for adding it straight to the cart.
 */
package com.rt.market.fresh.home.bean;

/**
 * 首页商品，isHasOption 为 1 表示需选规格
 */
public class HomeGoods {
    public String goodsID;
    public String title;
    public String imgUrl;
    public String price;
    public String unit;
    public String linkUrl;
    public int isHasOption;
    public GoodsToShopCart goodsToShopCart;

    /**
     * 直接加入购物车的参数，isLimit 为 "1" 表示需登录
     */
    public static class GoodsToShopCart {
        public String kind;
        public String needBuyQty;
        public String activityId;
        public String isLimit;
    }
}
