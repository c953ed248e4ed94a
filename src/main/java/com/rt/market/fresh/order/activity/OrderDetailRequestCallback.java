package com.rt.market.fresh.order.activity;

import lib.core.util.JsonParser;
import com.rt.market.fresh.application.AccountEventHub;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.common.bean.FMResponse;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.order.bean.OrderDetail;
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
        // Only these actions show the dialog. 1003 shows none, and its end is marked on the
        // refresh view.
        switch (action) {
            case 1004:
            case 1005:
            case 1010:
                LoadingDialogManager.getInstance().show(activity, 0);
                break;
        }
    }

    @Override
    public void onSucceed(int action, Object obj) {
        super.onSucceed(action, obj);
        FMResponse json;
        switch (action) {
            case 1003:
            case 1005:
                // The detail is stored on the activity and then bound, and btns builds the
                // operation buttons.
                activity.orderDetail = (OrderDetail) obj;
                activity.orderAdapter.showDetail(activity.orderDetail);
                activity.addOperationButtons(activity.orderDetail.btns);
                break;
            case 1004:
                json = null;
                try {
                    // The content is parsed from its string form. A parse failure leaves json
                    // null, and nothing is shown.
                    json = JsonParser.fromJson(obj.toString(), FMResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    // The description is shown whether or not errorCode is 0.
                    ToastUtils.show(json.errorDesc);
                    if (json.errorCode == 0) {
                        // On success the detail is reloaded through onDelete(1003), and the order
                        // id is registered with the hub.
                        activity.onDelete(1003);
                        AccountEventHub.getInstance().registerOrderCancelListener(activity.orderId);
                    }
                }
                break;
            case 1010:
                json = null;
                try {
                    json = JsonParser.fromJson(obj.toString(), FMResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    if (json.errorCode == 0) {
                        // The cart opens only on errorCode 0; otherwise the description is shown.
                        CartActivity.start(activity);
                    } else {
                        ToastUtils.show(json.errorDesc);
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
        // Each case closes what onRequestStart opened: the refresh view for 1003 and the dialog
        // for the rest. Unlisted actions close both.
        switch (action) {
            case 1003:
                activity.refreshView.onRefreshComplete();
                activity.orderPresenter.cancelRequests(AppContext.getInstance().wirelessAPI.orderDetail);
                break;
            case 1004:
                LoadingDialogManager.getInstance().dismissFor(activity, false);
                activity.orderPresenter.cancelRequests(AppContext.getInstance().wirelessAPI.orderCancel);
                break;
            case 1005:
                LoadingDialogManager.getInstance().dismissFor(activity, false);
                activity.orderPresenter.cancelRequests(AppContext.getInstance().wirelessAPI.orderDetail);
                break;
            case 1010:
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
