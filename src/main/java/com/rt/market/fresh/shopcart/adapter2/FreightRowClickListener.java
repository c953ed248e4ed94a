/*
 * Opens the freight info's url through the adapter's listener when the freight row is tapped, if a
 * listener exists.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

class FreightRowClickListener implements View.OnClickListener {

    final FreightAdapter adapter;

    FreightRowClickListener(FreightAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null) {
            adapter.listener.onOpenUrl(adapter.freightInfo.url);
        }
    }
}
