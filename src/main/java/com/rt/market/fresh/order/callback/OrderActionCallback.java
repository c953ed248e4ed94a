package com.rt.market.fresh.order.callback;

/**
 * Order action events. onActionWithCount passes an extra count alongside onAction.
 */
public interface OrderActionCallback {
    void onMessage(String message);

    void onAction(String orderId, String action);

    void onActionWithCount(String orderId, String action, int count);

    void onRefresh();
}
