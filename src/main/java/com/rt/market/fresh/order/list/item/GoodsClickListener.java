package com.rt.market.fresh.order.list.item;

import android.view.View;

class GoodsClickListener implements View.OnClickListener {

    final GoodsItem item;

    GoodsClickListener(GoodsItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Clicking a goods row reports its order id through onOpenDetail. Nothing happens without a
        // listener.
        if (item.listener != null) {
            item.listener.onOpenDetail(item.orderId);
        }
    }
}
