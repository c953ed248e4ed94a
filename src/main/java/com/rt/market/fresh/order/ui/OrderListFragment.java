/*
 * Shows one tab of the user's orders or refunds as a paged, pull-to-refresh list and handles the
 * row actions the adapter reports. The tab type from setOrderType picks the endpoint, the detail
 * screen and the tracking. Loading starts from visibility: loadData and setUserVisibleHint both go
 * through loadInitialOrders, which lets only one first load out. Every request (refresh,
 * load-more, refresh by id, cancel, buy-again) reports to the one responseCallback, which writes
 * pageIndex and noMore back here and updates orderAdapter. RefreshListener and
 * CancelDialogCallback likewise reach into these package-visible fields.
 */
package com.rt.market.fresh.order.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.R;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.base.SearchBaseFragment;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.view.ptr.TextPtrIndicator;
import com.rt.market.fresh.order.activity.OrderDetailActivity;
import com.rt.market.fresh.order.activity.OrderListActivity;
import com.rt.market.fresh.order.activity.PaymentListForOrderPayActivity;
import com.rt.market.fresh.order.activity.RefundDetailActivity;
import com.rt.market.fresh.order.list.OrderListAdapter;
import com.rt.market.fresh.order.bean.Goods;
import com.rt.market.fresh.order.bean.Order;
import com.rt.market.fresh.order.bean.OrderList;
import com.rt.market.fresh.order.callback.OrderOperationCallback;
import com.rt.market.fresh.order.request2.OrderRequests;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.component.ptr.PullToRefreshRecyclerView;
import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;

public class OrderListFragment extends SearchBaseFragment implements OrderOperationCallback {
    /**
     * Stays -1 until setOrderType sets it. It must be set before onViewInit, since the adapter
     * is built with it.
     */
    int orderType = -1;
    PullToRefreshRecyclerView listView;
    OrderListAdapter orderAdapter;
    /**
     * Created in onViewInit; every request method here and onDestroyView assume the view has been
     * built.
     */
    OrderRequests orderService;
    /**
     * Last value given to setUserVisibleHint; loadData only loads while the tab is visible.
     */
    private boolean visibleToUser;
    /**
     * Cleared when the first load is sent, so later visibility changes do not reload.
     */
    private boolean firstLoad = true;
    /**
     * Start index of the next page, not a page number: it begins at 1, and the response callback
     * sets it to the returned index plus 10, giving 1, 11, 21 and so on.
     */
    int pageIndex = 1;
    /**
     * Set by the response callback once the last page has arrived; it blocks loadMore until
     * refreshOrders resets it.
     */
    boolean noMore = false;
    /**
     * Set by onCancel and read by CancelDialogCallback and by the response callback after a
     * successful cancel.
     */
    String cancelOrderId;
    /**
     * One shared instance for all requests, so responses are told apart only by request code.
     */
    RequestCallback responseCallback = new OrderListResponseCallback(OrderListFragment.this);

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
    }

    @Override
    protected void onViewInit(View resView) {
        super.onViewInit(resView);

        listView = (PullToRefreshRecyclerView) resView.findViewById(R.id.rv_order_list);
        //设置刷新指示器
        listView.setCustomHead(new TextPtrIndicator());
        listView.setOnRefreshListener(new RefreshListener(OrderListFragment.this));

        // The tab type is passed by value, so a later setOrderType does not reach this adapter.
        orderAdapter = new OrderListAdapter(getActivity(), orderType, this);
        ((RecyclerView) listView.getRefreshableView()).setAdapter(orderAdapter);
        orderService = new OrderRequests(getActivity());
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Only the visible tab loads here; hidden tabs wait for setUserVisibleHint.
        if (visibleToUser) {
            loadInitialOrders();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (visibleToUser) {
            // Becoming visible retries the first load and records which tab was opened; the refund
            // tab uses its own page and column and sends no position.
            loadInitialOrders();
            switch (orderType) {
                case OrderListActivity.TYPE_ALL:
                    trackClick("22", "100124", String.valueOf(1));
                    break;
                case OrderListActivity.TYPE_PAY:
                    trackClick("22", "100124", String.valueOf(2));
                    break;
                case OrderListActivity.TYPE_SEND:
                    trackClick("22", "100124", String.valueOf(3));
                    break;
                case OrderListActivity.TYPE_TAKE:
                    trackClick("22", "100124", String.valueOf(4));
                    break;
                case OrderListActivity.TYPE_REFUND:
                    trackClick("24", "100129", null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化订单类型
     *
     * @param typeId 订单类型ID
     */
    public void setOrderType(int typeId) {
        this.orderType = typeId;
    }

    /**
     * 初始进入界面
     */
    private void loadInitialOrders() {
        // Runs at most once per fragment: firstLoad is cleared before the request, so a failed
        // first load is not repeated here and only a pull-to-refresh loads again. The base class
        // must also report that no data is loaded.
        if (firstLoad && !CollectionUtils.isEmpty(orderAdapter) && !super.isDataLoaded()) {
            firstLoad = false;
            // Code 1001 makes the response callback show and dismiss a loading dialog and replace
            // the list.
            loadOrders(1001);
        }
    }

    /**
     * 刷新
     */
    public void refreshOrders() {
        // Restarts paging so the 1003 response replaces the rows and later load-more continues
        // from the new first page.
        pageIndex = 1;
        noMore = false;
        loadOrders(1003);
    }

    /***
     * 加载更多
     */
    private void loadMore() {
        // Once noMore is set, reaching the end of the list sends nothing.
        if (!noMore) loadOrders(1002);
    }

    /***
     * 请求服务器获取列表数据
     * @param code  操作码
     */
    private void loadOrders(int code) {
        // The refund endpoint takes no order type; the other tabs pass orderType to filter the
        // list.
        if (orderType == OrderListActivity.TYPE_REFUND) {
            orderService.loadRefundList(code, pageIndex, OrderList.class, responseCallback);
        } else {
            orderService.loadOrderList(code, orderType, pageIndex, OrderList.class, responseCallback);
        }
    }

    /**
     * 按订单ID刷新对应的订单
     *
     * @param orderId 订单ID
     */
    public void requestOrderById(String orderId) {
        orderService.loadOrdersByIds(orderId, OrderList.class, responseCallback);
    }

    /**
     * 从列表中移除订单
     *
     * @param orderId 订单ID
     */
    public void removeOrder(String orderId) {
        orderAdapter.removeOrder(orderId);
    }

    /**
     * 结束订单列表请求
     */
    final void cancelListRequest() {
        // Cancels by the endpoint this tab uses, matching the branch in loadOrders.
        if (orderType == OrderListActivity.TYPE_REFUND) {
            orderService.cancelRequests(AppContext.getInstance().wirelessAPI.refundList);
        } else {
            orderService.cancelRequests(AppContext.getInstance().wirelessAPI.orderList);
        }
    }

    @Override
    public void onPay(Order order) {
        LocationManager2 lm = LocationManager2.getInstance();
        // Pays with the currently selected shop and address from LocationManager2, not values
        // stored on the order.
        PaymentListForOrderPayActivity.startForOrderPay(getActivity(), lm.getShopInfo().shopId, lm.getAddressId()
                , order.totalPay, order.orderId, order.payType);
    }

    @Override
    public void onOpenDetail(String orderId) {
        // orderId holds the refund id on the refund tab and the order id otherwise.
        if (orderType == OrderListActivity.TYPE_REFUND) {
            RefundDetailActivity.startWithRefundId(getActivity(), orderId);
            //记录埋点
            Track track = new Track();
            track.setPage_id("24").setPage_col("100130").setTrack_type("2").setCol_pos_content(orderId);
            TrackHelper.record(track);
        } else {
            OrderDetailActivity.start(getActivity(), orderId);
        }
    }

    @Override
    public void onBuyAgain(String orderId) {
        orderService.loadAdminShopCart(orderType == OrderListActivity.TYPE_REFUND ? OrderRequests.CODE_REFUND_LIST : OrderRequests.CODE_ORDER_LIST_ALT, orderId, responseCallback);
    }

    @Override
    public void onCancel(Order order) {
        boolean isGift = false;
        // An order with any item of kind 3 gets the alternative dialog texts; the loop stops at
        // the first such item.
        for (Goods goods : order.goods) {
            if (goods.kind == 3) {
                isGift = true;
                break;
            }
        }
        // Stored before the dialog opens, because its positive button reads this field.
        this.cancelOrderId = order.orderId;
        showCancelDialog(isGift);

    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    private void trackClick(String pageId, String colId, String colPosition) {
        Track track = new Track();
        track.setPage_id(pageId).setPage_col(colId).setTrack_type("1");
        // A null value leaves the column position unset, as for the refund tab.
        if (colPosition != null)
            track.setCol_position(colPosition);
        TrackHelper.record(track);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops outstanding requests once the views are gone, because the shared callback writes
        // to listView and orderAdapter.
        orderService.cancelAllRequests();
    }

    //显示取消订单提示
    private void showCancelDialog(boolean isGift) {
        // The flag swaps both the message and the negative-button text; the positive button runs
        // CancelDialogCallback.
        new MaterialDialog.Builder(getActivity()).content(isGift ? R.string.order_cancel_gift : R.string.order_cancel_normal).positiveText(R.string.order_do_cancel)
                .negativeText(isGift ? R.string.order_think_again : R.string.order_close).callback(new CancelDialogCallback(OrderListFragment.this)).show();
    }
}
