package com.rt.market.fresh.order.callback;

/**
 * Reports the refund form's choices: the refund number, the reason key and the description.
 */
public interface OrderStateCallback {
    void onNumSelected(int num);

    void onReasonSelected(int reason);

    void onDescChanged(String desc);
}
