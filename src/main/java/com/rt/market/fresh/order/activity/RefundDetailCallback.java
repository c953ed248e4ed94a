/*
 * Drives the refund-detail request for RefundDetailActivity. A loading dialog spans the request.
 * On success the result replaces activity.refundDetail, its refundId overrides the activity's
 * refundId when non-empty, and bindRefundDetail redraws the screen. Any failure shows its message
 * as a toast.
 */
package com.rt.market.fresh.order.activity;

import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.order.bean.RefundDetail;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class RefundDetailCallback extends RequestCallback {

    final RefundDetailActivity activity;

    RefundDetailCallback(RefundDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart(int requestCode) {
        super.onRequestStart(requestCode);
        LoadingDialogManager.getInstance().show(activity, 0);
    }

    @Override
    public void onResponseFinish(int requestCode) {
        super.onResponseFinish(requestCode);
        LoadingDialogManager.getInstance().dismissFor(activity, false);

        // Each onResponseFinish also cancels the activity's refundDetail and refundDetailGood
        // requests through refundNetManager.
        activity.refundNetManager.cancelRequests(AppContext.getInstance().wirelessAPI.refundDetail, AppContext.getInstance().wirelessAPI.refundDetailGood);
    }

    @Override
    public void onSucceed(int requestCode, Object data) {
        onRefundDetailLoaded(requestCode, (RefundDetail) data);
    }

    public void onRefundDetailLoaded(int requestCode, RefundDetail data) {
        super.onSucceed(requestCode, data);
        activity.refundDetail = data;
        // An empty refundId in the response keeps the id the activity already held, so
        // bindRefundDetail still has one to use.
        if (!CollectionUtils.isEmpty(activity.refundDetail.refundId)) {
            activity.refundId = activity.refundDetail.refundId;
        }

        activity.bindRefundDetail();
    }

    @Override
    public void onFailed(int requestCode, int statusCode, String errorMsg) {
        super.onFailed(requestCode, statusCode, errorMsg);
        ToastUtils.show(errorMsg);
    }

}
