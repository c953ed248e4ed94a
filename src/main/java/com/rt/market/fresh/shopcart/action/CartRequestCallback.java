/*
 * Receives a full cart load for CartFragment. Success stores the CartResponse and clears
 * voucherId, and failure only toasts the error. onResponseFinish, not the success or failure
 * handlers, ends any pull-to-refresh, applies the held cart response and dismisses the loading
 * dialog.
 */
package com.rt.market.fresh.shopcart.action;

import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.shopcart.bean.CartResponse;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class CartRequestCallback extends RequestCallback {
    final CartFragment owner;

    CartRequestCallback(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSucceed(int flag, Object result) {
        onCartLoaded(flag, (CartResponse) result);
    }

    public void onCartLoaded(int flag, CartResponse cartResponse) {
        super.onSucceed(flag, cartResponse);
        owner.cartResponse = cartResponse;
        owner.voucherId = "";
    }

    @Override
    public void onFailed(int flag, int httpCode, String error) {
        super.onFailed(flag, httpCode, error);
        ToastUtils.show(error);
    }

    @Override
    public void onResponseFinish(int flag) {
        super.onResponseFinish(flag);
        // pullToRefreshView may be null, so ending the refresh is guarded, but the cart is applied
        // either way.
        if (owner.pullToRefreshView != null) {
            owner.pullToRefreshView.onRefreshComplete();
        }

        owner.applyCartResponse();
        LoadingDialogManager.getInstance().dismissFor(owner, false);
    }
}
