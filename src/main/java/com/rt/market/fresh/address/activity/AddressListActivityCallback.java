/*
 * Receives the address-list response for AddressListActivity and routes it to either the empty
 * view or the list view. A blocking loading dialog is shown when the request starts and dismissed
 * when the response finishes; a failure shows the server's error message as a toast.
 */
package com.rt.market.fresh.address.activity;

import com.rt.market.fresh.address.bean.RespAddressList;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class AddressListActivityCallback extends RequestCallback<RespAddressList> {
    final AddressListActivity activity;

    AddressListActivityCallback(AddressListActivity addressListActivity) {
        this.activity = addressListActivity;
    }

    @Override
    public void onSucceed(int requestId, RespAddressList respAddressList) {
        super.onSucceed(requestId, respAddressList);
        // The empty view is shown only when addrList and unAddrList are both null or empty. A
        // response carrying entries in just one of the two lists still goes to showAddressList.
        if ((respAddressList.addrList == null || respAddressList.addrList.size() <= 0) && (respAddressList.unAddrList == null || respAddressList.unAddrList.size() <= 0)) {
            this.activity.showEmptyView();
        } else {
            this.activity.showAddressList(respAddressList);
        }
    }

    @Override
    public void onFailed(int requestId, int errCode, String errMsg) {
        super.onFailed(requestId, errCode, errMsg);
        ToastUtils.show(errMsg);
    }

    @Override
    public void onRequestStart(int requestId) {
        super.onRequestStart(requestId);
        // This is paired with the dismissFor call in onResponseFinish on the same activity.
        LoadingDialogManager.getInstance().show(this.activity, 0);
    }

    @Override
    public void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        LoadingDialogManager.getInstance().dismissFor(this.activity, true);
    }
}
