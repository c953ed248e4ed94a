/*
 * Handles the refund screen's request results. Every request shows the loading dialog when it
 * starts and hides it when it finishes, after which the finished endpoint's requests are
 * cancelled. Partial-refund request and apply results are bound into the section adapter with
 * different section types. Whole-order and plain cancellation applies open RefundDetailActivity
 * with the returned detail. Failures show the message as a toast.
 */
package com.rt.market.fresh.order.activity;

import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.order.adapter.refund.RefundSectionAdapter;
import com.rt.market.fresh.order.bean.RefundDetail;
import com.rt.market.fresh.order.bean.RefundOrder;
import com.rt.market.fresh.order.request2.OrderRequests;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class RefundingCallback extends RequestCallback {
    final RefundingActivity activity;

    RefundingCallback(RefundingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart(int action) {
        super.onRequestStart(action);
        LoadingDialogManager.getInstance().show(activity, 0);
    }

    @Override
    public void onSucceed(int action, Object content) {
        super.onSucceed(action, content);
        switch (action) {
            case OrderRequests.CODE_GOOD_CANCEL_REQUEST:
                RefundOrder order = (RefundOrder) content;
                // Confirmation is needed whenever waveTime is nonzero, so a waveTime of 0 gives
                // false. It is set before bindOrder so that the activity's state is current.
                activity.needConfirm = order.waveTime != 0;
                activity.adapter.bindOrder(order, RefundSectionAdapter.TYPE_SECOND);
                break;
            case OrderRequests.CODE_GOOD_CANCEL_APPLY:
                activity.adapter.bindOrder((RefundOrder) content, RefundSectionAdapter.TYPE_FIRST);
                break;
            // The final true tells RefundDetailActivity this was a whole-order cancellation. The
            // page is tracked only for this action, after the launch.
            case OrderRequests.CODE_WHOLE_CANCEL_APPLY:
                RefundDetailActivity.startWithDetail(activity, (RefundDetail) content, activity.orderId, true);
                activity.trackPage("27", "100134");
                break;
            case OrderRequests.CODE_CANCEL_APPLY:
                // Same screen as the whole-order case, but false marks it as a plain cancellation.
                RefundDetailActivity.startWithDetail(activity, (RefundDetail) content, activity.orderId, false);
                break;

        }
    }

    @Override
    public void onFailed(int action, int errorType, String message) {
        super.onFailed(action, errorType, message);
        ToastUtils.show(message);
    }

    @Override
    public void onResponseFinish(int action) {
        super.onResponseFinish(action);
        // The dialog shown in onRequestStart is closed here for every action, before the request
        // records are cleared below.
        LoadingDialogManager.getInstance().dismissFor(activity, true);
        // The goods apply and request actions share the orderCancellationRequest endpoint. Actions
        // not listed here cancel nothing.
        switch (action) {
            case OrderRequests.CODE_GOOD_CANCEL_APPLY:
            case OrderRequests.CODE_GOOD_CANCEL_REQUEST:
                activity.presenter.cancelRequests(AppContext.getInstance().wirelessAPI.orderCancellationRequest);
                break;
            case OrderRequests.CODE_CANCEL_APPLY:
                activity.presenter.cancelRequests(AppContext.getInstance().wirelessAPI.orderCancellationApply);
                break;
            case OrderRequests.CODE_WHOLE_CANCEL_APPLY:
                activity.presenter.cancelRequests(AppContext.getInstance().wirelessAPI.orderCancellationApplywhole);
                break;
        }
    }
}
