/*
 * Callbacks from the cart rows to their host. CampClickListener calls onCampClick, both empty-cart
 * rows call onGoShopping, and the freight row calls onOpenUrl. Plus and minus call
 * onQuantityChanged after writing the new value into the edit field, and they also call
 * onShowToast or onMinLimitReached. The check listeners call onCheckChanged.
 */
package com.rt.market.fresh.shopcart.listener;

import com.rt.market.fresh.shopcart.bean.CampDataInfo;
import com.rt.market.fresh.shopcart.bean.ShopcartMerchandiseGift;
import com.rt.market.fresh.shopcart.bean.ShopcartMerchandiseMain;

/**
 * 购物车交互回调
 */
public interface ShopCartActionListener {

    /**
     * 选中状态改变
     */
    void onCheckChanged(ShopcartMerchandiseMain item, boolean checked);

    void onHeaderClosed(int position);

    void onHeaderChanged(int position);

    /**
     * 去逛逛
     */
    void onGoShopping();

    void onScrollTo(int position);

    /**
     * 点击打开url
     */
    void onOpenUrl(String url);

    void onClearLoseProducts();

    /**
     * 显示提示
     */
    void onShowToast(String info);


    // 商品点击事件
    void onMerchandiseClick(ShopcartMerchandiseMain item);

    /**
     * 商品长按事件
     */
    void onMerchandiseLongClick(ShopcartMerchandiseMain item);

    void onGiftClick(ShopcartMerchandiseGift item);

    void onCampClick(CampDataInfo campData);

    /**
     * 数量已到最小值，不可再减少
     */
    void onMinLimitReached(ShopcartMerchandiseMain item);

    /**
     * 数量改变
     */
    void onQuantityChanged(ShopcartMerchandiseMain item, int quantity);
}
