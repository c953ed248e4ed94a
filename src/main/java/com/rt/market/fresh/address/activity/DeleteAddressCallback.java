/*
 * Handles the reply to a delete-address request that DeleteAddressDialogCallback starts. It
 * reaches AddressListActivity through that parent to reload the list or to show and hide the
 * loading dialog. Both a rejected reply and a failed request show the same fixed delete-error
 * hint.
 */
package com.rt.market.fresh.address.activity;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.bean.RespAddressList;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class DeleteAddressCallback extends RequestCallback<RespAddressList> {
    final DeleteAddressDialogCallback parent;

    DeleteAddressCallback(DeleteAddressDialogCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSucceed(int requestId, RespAddressList respAddressList) {
        super.onSucceed(requestId, respAddressList);
        // Comparing from the literal means a null success field falls through to the error hint.
        // On success the whole list is fetched again instead of the item being removed locally.
        if ("1".equals(respAddressList.success)) {
            this.parent.activity.loadAddressList();
        } else {
            ToastUtils.show(R.string.address_list_delete_address_error_hint);
        }
    }

    @Override
    public void onFailed(int requestId, int errCode, String errMsg) {
        super.onFailed(requestId, errCode, errMsg);
        // The server's errMsg is ignored here, unlike the other callbacks in this package.
        ToastUtils.show(R.string.address_list_delete_address_error_hint);
    }

    @Override
    public void onRequestStart(int requestId) {
        super.onRequestStart(requestId);
        LoadingDialogManager.getInstance().show(this.parent.activity, 0);
    }

    @Override
    public void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        LoadingDialogManager.getInstance().dismissFor(this.parent.activity, true);
    }
}
