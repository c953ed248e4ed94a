/*
 * Turns the cart count response into a cache update. It writes total_items straight into the
 * cache's count field and notifies observers. This bypasses setCount, so loaded is not changed
 * here.
 */
package com.rt.market.fresh.common.cart;

import com.rt.market.fresh.common.bean.CartQuantity;

import lib.core.http.RequestCallback;

class CartCountCallback extends RequestCallback {

    final CartCountCache cache;

    CartCountCallback(CartCountCache cache) {
        this.cache = cache;
    }

    @Override
    public void onSucceed(int requestId, Object result) {
        onQuantityLoaded(requestId, (CartQuantity) result);
    }
    public void onQuantityLoaded(int requestId, CartQuantity model) {
        super.onSucceed(requestId, model);

        // A null model or total_items of -1 leaves the cached count unchanged, and observers are
        // not notified.
        if (model != null && model.total_items != -1) {
            cache.count = model.total_items;
            cache.notifyChanged();
        }
    }
}
