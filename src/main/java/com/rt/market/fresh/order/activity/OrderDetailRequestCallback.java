/*
 * Handles the order detail screen's network results. It shows a loading dialog while cancel,
 * detail and cart requests run. A loaded OrderDetail fills the adapter and the operation buttons,
 * and cancel and cart replies are parsed as FMResponse. Action 1003 is the pull-to-refresh detail
 * load: it shows no dialog and ends the refresh indicator instead. When any action finishes,
 * onResponseFinish closes the loading state and cancels that action's endpoint requests. Failures
 * show the message as a toast.
 */
package com.rt.market.fresh.order.activity;

import lib.core.util.JsonParser;
import com.rt.market.fresh.application.AccountEventHub;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.common.bean.FMResponse;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.order.bean.OrderDetail;
import com.rt.market.fresh.order.request2.OrderRequests;
import com.rt.market.fresh.shopcart.activity.CartActivity;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class OrderDetailRequestCallback extends RequestCallback {
    final OrderDetailActivity activity;

    OrderDetailRequestCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart(int action) {
        super.onRequestStart(action);
        // Action 1003 is not listed here, because pull-to-refresh has its own indicator and must
        // not also show the loading dialog.
        switch (action) {
            case OrderRequests.CODE_ORDER_CANCEL:
            case OrderRequests.CODE_ORDER_DETAIL:
            case OrderRequests.CODE_ADMIN_SHOP_CART:
                LoadingDialogManager.getInstance().show(activity, 0);
                break;
        }
    }

    @Override
    public void onSucceed(int action, Object result) {
        super.onSucceed(action, result);
        FMResponse response;
        switch (action) {
            // The refresh load (1003) and the normal detail load share one path. The result is
            // stored on the activity first, because showDetail and addOperationButtons both read
            // it.
            case 1003:
            case OrderRequests.CODE_ORDER_DETAIL:
                activity.orderDetail = (OrderDetail) result;
                activity.orderAdapter.showDetail(activity.orderDetail);
                activity.addOperationButtons(activity.orderDetail.btns);
                break;
            // For a cancel, errorDesc is shown whether the cancel succeeded or failed. Only
            // errorCode 0 reloads the detail and registers the order id.
            case OrderRequests.CODE_ORDER_CANCEL:
                response = null;
                try {
                    // The content is parsed from its string form. A parse failure leaves response
                    // null, and nothing is shown.
                    response = JsonParser.fromJson(result.toString(), FMResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    ToastUtils.show(response.errorDesc);
                    if (response.errorCode == 0) {
                        // On success the detail is reloaded through loadDetail(1003), and the order
                        // id is registered with the hub.
                        activity.loadDetail(1003);
                        AccountEventHub.getInstance().registerOrderCancelListener(activity.orderId);
                    }
                }
                break;
            // Unlike a cancel, the cart action shows errorDesc only when errorCode is nonzero. On
            // 0 it opens the cart instead.
            case OrderRequests.CODE_ADMIN_SHOP_CART:
                response = null;
                try {
                    response = JsonParser.fromJson(result.toString(), FMResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    if (response.errorCode == 0) {
                        CartActivity.start(activity);
                    } else {
                        ToastUtils.show(response.errorDesc);
                    }
                }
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
        // Each action cancels the requests for its own endpoint. 1003 ends the refresh but
        // dismisses nothing, because no dialog was shown for it. Any unlisted action both ends the
        // refresh and dismisses the dialog, so neither is left on screen.
        switch (action) {
            case 1003:
                activity.refreshView.onRefreshComplete();
                activity.orderPresenter.cancelRequests(AppContext.getInstance().wirelessAPI.orderDetail);
                break;
            case OrderRequests.CODE_ORDER_CANCEL:
                LoadingDialogManager.getInstance().dismissFor(activity, false);
                activity.orderPresenter.cancelRequests(AppContext.getInstance().wirelessAPI.orderCancel);
                break;
            case OrderRequests.CODE_ORDER_DETAIL:
                LoadingDialogManager.getInstance().dismissFor(activity, false);
                activity.orderPresenter.cancelRequests(AppContext.getInstance().wirelessAPI.orderDetail);
                break;
            case OrderRequests.CODE_ADMIN_SHOP_CART:
                LoadingDialogManager.getInstance().dismissFor(activity, false);
                activity.orderPresenter.cancelRequests(AppContext.getInstance().wirelessAPI.adminshopcart);
                break;
            default:
                activity.refreshView.onRefreshComplete();
                LoadingDialogManager.getInstance().dismissFor(activity, false);
                break;
        }
    }
}
