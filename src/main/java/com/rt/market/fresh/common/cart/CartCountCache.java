/*
 * Keeps the cart item count in memory as a single shared Observable and refreshes it from the cart
 * API. getCount starts one asynchronous fetch while nothing has been loaded yet. CartCountCallback
 * writes the reply straight into count and notifies observers. setCount lets other code push a
 * known count, which also marks the cache as loaded.
 */
package com.rt.market.fresh.common.cart;

import android.support.v4.util.ArrayMap;

import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.bean.CartQuantity;

import java.util.Observable;

/**
 * 购物车数量缓存
 *
 */
public class CartCountCache extends Observable {

    /**
     * Sent as the "action" parameter, which selects the count query on the shared cart endpoint.
     */
    private static final int ACTION_CART_COUNT = 5;

    private static CartCountCache INSTANCE = new CartCountCache();

    /**
     * Package-private so that CartCountCallback can write it directly.
     */
    int count = 0;

    /**
     * Once this is true, a count of 0 is returned as it is, with no refetch.
     */
    private volatile boolean loaded = false;

    private CartCountCache() {
    }

    public static CartCountCache getInstance() {
        return INSTANCE;
    }

    public int getCount() {
        // fetch if memory cache is empty and first load
        if (count == 0 && !loaded) {
            // The request is asynchronous, so this call still returns the old value (0). Observers
            // receive the real count later.
            fetchCount();
        }

        return count;
    }

    public void fetchCount() {
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(getCartUrl());
        builder.setResponseClass(CartQuantity.class);
        builder.setParams(buildParams());
        builder.setCallback(new CartCountCallback(this));
        builder.build().execute();
        // This is set as soon as the request is sent, not when it answers, so a second getCount
        // does not start a second request. A failed request also leaves it true.
        loaded = true;
    }

    /**
     * 更新缓存的数量
     *
     */
    public void setCount(int count) {
        this.count = count;
        if (!loaded) {
            loaded = true;
        }
        notifyChanged();
    }

    private String getCartUrl() {
        return AppContext.getInstance().wirelessAPI.adminshopcart;
    }

    private ArrayMap<String, Object> buildParams() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("action", ACTION_CART_COUNT);
        // The store id is read from the current shop each time a fetch is built.
        params.put("store_id", LocationManager2.getInstance().getShopInfo().shopId);
        return params;
    }

    /**
     * Observable sends nothing unless setChanged comes first.
     */
    final void notifyChanged() {
        setChanged();
        notifyObservers();
    }
}
