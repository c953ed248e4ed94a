/*
 * Handles the reply to a select-all request for CartFragment. On success it casts the result to
 * AllSelectResponse, shows any pop_msg as a toast and reloads the cart. On failure it toasts the
 * error, re-applies the fragment's cart response and dismisses the loading dialog.
 */
package com.rt.market.fresh.shopcart.action;

import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.shopcart.bean.AllSelectResponse;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class AllSelectCallback extends RequestCallback {
    final CartFragment owner;

    AllSelectCallback(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSucceed(int flag, Object result) {
        onAllSelectLoaded(flag, (AllSelectResponse) result);
    }

    public void onAllSelectLoaded(int flag, AllSelectResponse allSelectResponse) {
        super.onSucceed(flag, allSelectResponse);
        if (!CollectionUtils.isEmpty(allSelectResponse.pop_msg)) {
            ToastUtils.show(allSelectResponse.pop_msg);
        }
        // Only pop_msg is read from the response, so the cart is fetched again with the same
        // loadCart(false) call that pull-to-refresh makes.
        owner.loadCart(false);
    }

    @Override
    public void onFailed(int flag, int httpCode, String error) {
        super.onFailed(flag, httpCode, error);
        ToastUtils.show(error);
        owner.applyCartResponse();
        LoadingDialogManager.getInstance().dismissFor(owner, false);
    }
}
