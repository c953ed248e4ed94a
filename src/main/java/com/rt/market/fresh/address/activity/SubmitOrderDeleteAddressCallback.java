/*
 * Handles the reply to deleting an address from the submit-order list, with a loading dialog
 * around the request and a toast of the server message on failure. A success field of exactly "1"
 * reloads the list through loadAddressList. Any other value, null included, shows the delete-error
 * string and leaves the list as it was. The reply is read as RespAddressList, though only its
 * success flag is used.
 */
package com.rt.market.fresh.address.activity;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.bean.RespAddressList;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class SubmitOrderDeleteAddressCallback extends RequestCallback {
    final SubmitOrderAddressListActivity activity;

    SubmitOrderDeleteAddressCallback(SubmitOrderAddressListActivity submitOrderAddressListActivity) {
        this.activity = submitOrderAddressListActivity;
    }

    @Override
    public void onSucceed(int requestId, Object result) {
        handleDeleteResult(requestId, (RespAddressList) result);
    }

    public void handleDeleteResult(int statusCode, RespAddressList result) {
        super.onSucceed(statusCode, result);
        if ("1".equals(result.success)) {
            // The full list is fetched again rather than the row being removed locally.
            this.activity.loadAddressList();
        } else {
            ToastUtils.show(R.string.address_list_delete_address_error_hint);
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
        LoadingDialogManager.getInstance().show(this.activity, 0);
    }

    @Override
    public void onResponseFinish(int statusCode) {
        super.onResponseFinish(statusCode);
        LoadingDialogManager.getInstance().dismissFor(this.activity, true);
    }
}
