package com.rt.market.fresh.order.callback;

/**
 * Actions from the order detail rows: buy again, refund, open the refund detail or the balance.
 */
public interface OrderActionCallback {
    void onBuyAgain(String orderId);

    void onRefund(String goodsId, String oId);

    void onOpenRefundDetail(String goodsId, String oId, int refundType);

    void onOpenBalance();
}
