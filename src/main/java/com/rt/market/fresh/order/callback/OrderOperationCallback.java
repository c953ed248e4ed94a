package com.rt.market.fresh.order.callback;

import com.rt.market.fresh.order.bean.Order;

/**
 * Actions from the order list rows: buy again, open the detail, load more, cancel or pay.
 */
public interface OrderOperationCallback {
    void onBuyAgain(String orderId);

    void onOpenDetail(String orderId);

    void onLoadMore();

    void onCancel(Order order);

    void onPay(Order order);
}
