/*
 * Loads the address lists for the submit-order screen, with a loading dialog around the request
 * and a toast of the server message on failure. On success, the whole response goes to
 * refreshList, but only when addrList or unAddrList has at least one entry.
 */
package com.rt.market.fresh.address.activity;

import com.rt.market.fresh.address.bean.RespAddressList;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class SubmitOrderAddressListCallback extends RequestCallback {
    final SubmitOrderAddressListActivity activity;

    SubmitOrderAddressListCallback(SubmitOrderAddressListActivity submitOrderAddressListActivity) {
        this.activity = submitOrderAddressListActivity;
    }

    @Override
    public void onSucceed(int requestId, Object result) {
        handleAddressList(requestId, (RespAddressList) result);
    }

    public void handleAddressList(int statusCode, RespAddressList result) {
        super.onSucceed(statusCode, result);
        // When both lists are null or empty, refreshList is not called, and the rows already on
        // screen stay as they are.
        if ((result.addrList != null && result.addrList.size() > 0) || (result.unAddrList != null && result.unAddrList.size() > 0)) {
            this.activity.refreshList(result);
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
