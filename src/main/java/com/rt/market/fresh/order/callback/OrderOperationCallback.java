package com.rt.market.fresh.order.callback;

import com.rt.market.fresh.order.bean.Order;

/**
 * Operation outcome: success or error message, reload, cancel, or selection.
 */
public interface OrderOperationCallback {
    void onSuccess(String message);

    void onError(String message);

    void onReload();

    void onCancel(Order order);

    void onOrderSelected(Order order);
}
