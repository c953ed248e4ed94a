/*
 * Forwards a tap on a payment row to OnPaymentSelectListener with the holder's bound PaymentInfo,
 * only when a listener exists and the row was bound as selectable.
 */
package com.rt.market.fresh.order.coupon;

import android.view.View;

/**
 * 付款方式选择监听
 */
class PaymentSelectListener implements View.OnClickListener {
    final PaymentAdapter adapter;
    final PaymentAdapter.PaymentViewHolder holder;

    PaymentSelectListener(PaymentAdapter adapter, PaymentAdapter.PaymentViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // 支付方式选中监听
        if (adapter.listener != null && holder.selectable) {
            adapter.listener.onPaymentSelected(holder.payment);
        }
    }
}
