/*
 * Handles the reply to a set-default request from the submit-order address list. A loading dialog
 * shows from request start until the response finishes, and the server message is toasted on
 * failure. Only a status of exactly "1" counts as success and triggers loadAddressList. Any other
 * value, null included, shows the default-address error string instead.
 */
package com.rt.market.fresh.address.activity;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.address.bean.RespDefaultAddress;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class SubmitOrderDefaultAddressCallback extends RequestCallback {
    final SubmitOrderAddressListActivity activity;
    final AddressInfo info;

    SubmitOrderDefaultAddressCallback(SubmitOrderAddressListActivity submitOrderAddressListActivity, AddressInfo addressInfo) {
        this.activity = submitOrderAddressListActivity;
        this.info = addressInfo;
    }

    @Override
    public void onSucceed(int requestId, Object result) {
        handleDefaultResult(requestId, (RespDefaultAddress) result);
    }

    public void handleDefaultResult(int statusCode, RespDefaultAddress result) {
        super.onSucceed(statusCode, result);
        // "1".equals keeps a null status on the error branch without throwing.
        if ("1".equals(result.status)) {
            // The whole list is fetched again, so it shows the new default.
            this.activity.loadAddressList();
        } else {
            ToastUtils.show(R.string.address_list_default_address_error_hint);
        }
    }

    @Override
    public void onFailed(int statusCode, int errorType, String errorMsg) {
        super.onFailed(statusCode, errorType, errorMsg);
        ToastUtils.show(errorMsg);
    }

    @Override
    public void onRequestStart(int what) {
        super.onRequestStart(what);
        LoadingDialogManager.getInstance().show(activity, 0);
    }

    @Override
    public void onResponseFinish(int statusCode) {
        super.onResponseFinish(statusCode);
        LoadingDialogManager.getInstance().dismissFor(activity, true);
    }
}
