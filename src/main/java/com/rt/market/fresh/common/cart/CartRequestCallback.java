/*
 * Handles the cart-insert response for a GlobalAddCartFragment. It hides the loading dialog, turns
 * the server result into CartCallback calls and toasts, and stores the new cart count in
 * CartCountCache. It ends the fragment's flow on both the success and failure paths.
 */
package com.rt.market.fresh.common.cart;

import com.rt.market.fresh.common.bean.CartResult;
import com.rt.market.fresh.common.bean.FMNetCode;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.JsonParser;
import lib.core.util.ToastUtils;

class CartRequestCallback extends RequestCallback {
    final GlobalAddCartFragment fragment;

    CartRequestCallback(GlobalAddCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int tag, Object object) {
        fragment.hideLoading();
        if (object != null) {
            int count = -1;
            // The response is parsed as CartResult from its string form. A null parse result
            // reports error -1.
            CartResult result = JsonParser.getInstance().fromJson(object.toString(), CartResult.class);
            if (result != null) {
                switch (result.errorCode) {
                    case FMNetCode.SUCCESS:// 成功
                        CartResult.CartInfo body = result.body;
                        // A total_items of -1 is treated as a failed body, even when errorCode is
                        // SUCCESS.
                        if (body != null && body.total_items != -1) {
                            if (!CollectionUtils.isEmpty(body.pop_msg)) { // 加购提示
                                ToastUtils.show(body.pop_msg);
                            }
                            // A non-empty pop_msg is toasted and reported as onAddResult(false).
                            // Only an empty message reports true.
                            fragment.callback.onAddResult(CollectionUtils.isEmpty(body.pop_msg));
                            count = body.total_items;
                            CartCountCache.getInstance().setCount(count);
                        } else {
                            fragment.callback.onAddError(-1, "error");
                        }
                        break;
                    default:
                        if (!CollectionUtils.isEmpty(result.errorDesc)) // 后台提示文案
                            ToastUtils.show(result.errorDesc);
                        // Any code other than SUCCESS passes the server's code and description
                        // straight to the callback, after toasting a non-empty description.
                        fragment.callback.onAddError(result.errorCode, result.errorDesc);
                        break;
                }
            } else {
                fragment.callback.onAddError(-1, "error");
            }

        }
        // Runs even when object is null; in that case no callback method is called.
        fragment.finishCartFlow();
    }

    @Override
    public void onFailed(int tag, int errorNo, String errorMsg) {
        super.onFailed(tag, errorNo, errorMsg);
        fragment.hideLoading();
        fragment.finishCartFlow();
        // The flow is finished before the callback hears of the error, and the toast shows the raw
        // error message.
        fragment.callback.onAddError(errorNo, errorMsg);
        ToastUtils.show(errorMsg);
    }
}
