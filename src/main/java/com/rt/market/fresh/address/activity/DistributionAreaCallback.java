/*
 * Handles the delivery-area response for DistributionScopeActivity and passes the result to
 * showDistributionArea. It shows a loading dialog when the request starts and dismisses it when
 * the response finishes. Failures show the server's error text as a toast.
 */
package com.rt.market.fresh.address.activity;

import com.rt.market.fresh.address.bean.RespDistributionArea;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class DistributionAreaCallback extends RequestCallback<RespDistributionArea> {
    final DistributionScopeActivity activity;

    DistributionAreaCallback(DistributionScopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int requestId, RespDistributionArea respDistributionArea) {
        super.onSucceed(requestId, respDistributionArea);
        // The response goes on as received, so any check for missing area data is left to
        // showDistributionArea.
        this.activity.showDistributionArea(respDistributionArea);
    }

    @Override
    public void onFailed(int requestId, int errCode, String errMsg) {
        super.onFailed(requestId, errCode, errMsg);
        ToastUtils.show(errMsg);
    }

    @Override
    public void onRequestStart(int requestId) {
        super.onRequestStart(requestId);
        // The dialog is tied to the activity, and onResponseFinish dismisses it for that same
        // activity.
        LoadingDialogManager.getInstance().show(this.activity, 0);
    }

    @Override
    public void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        LoadingDialogManager.getInstance().dismissFor(this.activity, true);
    }
}
