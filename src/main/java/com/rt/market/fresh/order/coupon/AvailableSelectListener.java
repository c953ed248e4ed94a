/*
 * Forwards a tap on a usable coupon's check box to the adapter's OnCouponSelectListener with the
 * holder's current voucherId, skipping it when there is no listener or the holder has no id.
 */
package com.rt.market.fresh.order.coupon;

import android.view.View;

/**
 * 可使用优惠券选择事件
 */
class AvailableSelectListener implements View.OnClickListener {

    final AvailableCouponAdapter adapter;
    final AvailableCouponAdapter.AvailableCouponViewHolder holder;

    AvailableSelectListener(AvailableCouponAdapter adapter, AvailableCouponAdapter.AvailableCouponViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null && holder.voucherId != null) {
            adapter.listener.onSelect(holder.voucherId);
        }
    }
}
