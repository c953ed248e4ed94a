package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

class FreightDescClickListener implements View.OnClickListener {

    final FreightAdapter adapter;

    FreightDescClickListener(FreightAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Bound to the go text, not the description; opens freightInfo.url.
     */
    @Override
    public void onClick(View v) {
        if(adapter.listener != null) {
            adapter.listener.onOpenUrl(adapter.freightInfo.url);
        }
    }
}
