package com.rt.market.fresh.order.list.item;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {

    final HeaderItem item;

    HeaderClickListener(HeaderItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Clicking the header reports its order id through onOpenDetail. Nothing happens without a
        // listener.
        if (item.listener != null) {
            item.listener.onOpenDetail(item.orderId);
        }
    }
}
