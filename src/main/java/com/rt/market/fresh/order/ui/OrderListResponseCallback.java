/*
 * Receives every response for OrderListFragment's requests and dispatches on the request code:
 * 1001 first load, 1003 refresh, 1002 load more, plus order cancel, refresh by order id and the
 * buy-again cart. List replies update the fragment's pageIndex and noMore and then replace or
 * extend the adapter rows. Only first load, cancel and cart show the blocking loading dialog.
 * onResponseFinish closes whichever indicator the code opened and cancels the request for the
 * matching endpoint, and failures only show their message.
 */
package com.rt.market.fresh.order.ui;

import android.support.v7.widget.RecyclerView;

import lib.core.util.JsonParser;
import com.rt.market.fresh.application.AccountEventHub;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.common.bean.FMResponse;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.order.activity.OrderListActivity;
import com.rt.market.fresh.order.bean.OrderList;
import com.rt.market.fresh.order.request2.OrderRequests;
import com.rt.market.fresh.shopcart.activity.CartActivity;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

/**
 * 订单列表请求
 */
class OrderListResponseCallback extends RequestCallback {
    final OrderListFragment fragment;

    OrderListResponseCallback(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestStart(int requestCode) {
        super.onRequestStart(requestCode);
        switch (requestCode) {
            //进入界面请求数据
            case 1001:
            //取消订单
            case OrderRequests.CODE_ORDER_CANCEL:
            //运营购物车
            case OrderRequests.CODE_ADMIN_SHOP_CART:
                // Refresh and load-more show no dialog; the pull-to-refresh header covers refresh.
                LoadingDialogManager.getInstance().show(fragment, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSucceed(int what, Object result) {
        super.onSucceed(what, result);
        switch (what) {
            /**进入界面请求数据**/
            case 1001:
            /**刷新**/
            case 1003:
                OrderList orderList = (OrderList) result;
                // Paging check: with count 3, index 1 gives 10 >= 30, which is false, so pageIndex
                // becomes 11; index 21 gives 30 >= 30, so noMore is set and pageIndex stays.
                if (orderList.index + 10 - 1 >= orderList.count * 10) {
                    fragment.noMore = true;
                } else {
                    fragment.pageIndex = orderList.index + 10;
                }
                // An empty first page shows the adapter's empty state instead of resetting to no
                // rows.
                if (CollectionUtils.isEmpty(orderList.orders)) {
                    fragment.orderAdapter.showEmpty();
                } else {
                    // resetOrders drops the earlier rows, so both refresh and first load start the
                    // list over.
                    fragment.orderAdapter.resetOrders(orderList.orders, fragment.noMore);
                }
                break;
            /**取消订单请求**/
            case OrderRequests.CODE_ORDER_CANCEL:
                FMResponse response = null;
                try {
                    // The cancel reply is parsed from its string form; a parse failure leaves
                    // response null and shows nothing.
                    response = JsonParser.fromJson(result.toString(), FMResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    ToastUtils.show(response.errorDesc);
                    // Only a zero error code on a non-refund tab passes the cancelled id on to
                    // AccountEventHub; the message is shown either way.
                    if (fragment.orderType != OrderListActivity.TYPE_REFUND && response.errorCode == 0)
                        AccountEventHub.getInstance().registerOrderCancelListener(fragment.cancelOrderId);
                }
                break;
            /**加载更多**/
            case 1002:
                OrderList loadMore = (OrderList) result;
                if (loadMore.index + 10 - 1 >= loadMore.count * 10) {
                    fragment.noMore = true;
                } else {
                    fragment.pageIndex = loadMore.index + 10;
                }
                // An empty page adds nothing, though noMore may already have been set above.
                if (!CollectionUtils.isEmpty(loadMore.orders))
                    fragment.orderAdapter.appendOrders(loadMore.orders, fragment.noMore);
                break;
            /**订单ID刷新列表**/
            case OrderRequests.CODE_ORDER_LIST_BY_IDS:
                OrderList ordersById = (OrderList) result;
                if (!CollectionUtils.isEmpty(ordersById.orders))
                    fragment.orderAdapter.updateOrderStatus(ordersById.orders);
                break;
            /**
             * 运营购物车
             */
            case OrderRequests.CODE_ADMIN_SHOP_CART:
                // Reuses the variable from the cancel case; it is reset so a failed parse cannot
                // leave an older value.
                response = null;
                try {
                    response = JsonParser.fromJson(result.toString(), FMResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    // Code 0 opens the cart; any other code shows the server's message.
                    if (response.errorCode == 0) {
                        CartActivity.start(fragment.getActivity());
                    } else {
                        ToastUtils.show(response.errorDesc);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, int errorType, String errMessage) {
        super.onFailed(requestCode, errorType, errMessage);
        // Every failed request code is shown to the user as a toast with its message.
        ToastUtils.show(errMessage);
    }

    @Override
    public void onResponseFinish(int requestCode) {
        super.onResponseFinish(requestCode);
        switch (requestCode) {
            //拉取下一页数据
            case 1002:
                // Each list code cancels the current tab's list request once it completes.
                fragment.cancelListRequest();
                break;
            //进入界面请求
            case 1001:
                LoadingDialogManager.getInstance().dismissFor(fragment, false);
                fragment.cancelListRequest();
                break;
            //下拉刷新
            case 1003:
                // Stops the pull indicator and jumps to the top so the new first page is in view.
                fragment.listView.onRefreshComplete();
                ((RecyclerView) fragment.listView.getRefreshableView()).scrollToPosition(0);
                fragment.cancelListRequest();
                break;
            case OrderRequests.CODE_ORDER_CANCEL:
                LoadingDialogManager.getInstance().dismissFor(fragment, false);
                // Cancels by the cancel endpoint, not the list one.
                fragment.orderService.cancelRequests(AppContext.getInstance().wirelessAPI.orderCancel);
                break;
            case OrderRequests.CODE_ADMIN_SHOP_CART:
                LoadingDialogManager.getInstance().dismissFor(fragment, false);
                fragment.orderService.cancelRequests(AppContext.getInstance().wirelessAPI.adminshopcart);
                break;
            case OrderRequests.CODE_ORDER_LIST_BY_IDS:
                fragment.cancelListRequest();
                break;
            default:
                //关闭下拉刷新，上拉加载更多刷新的指示器
                fragment.listView.onRefreshComplete();
                LoadingDialogManager.getInstance().dismissFor(fragment, false);
                break;
        }
    }

}
