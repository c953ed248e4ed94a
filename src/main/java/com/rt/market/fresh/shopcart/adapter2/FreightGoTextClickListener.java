/*
 * Forwards a click to the adapter's listener as a request to open freightInfo.url. The URL is read
 * from the adapter at click time, so later changes to that field are followed.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

class FreightGoTextClickListener implements View.OnClickListener {

    final FreightAdapter adapter;

    FreightGoTextClickListener(FreightAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Bound to the go text; opens freightInfo.url.
     */
    @Override
    public void onClick(View v) {
        if(adapter.listener != null) {
            adapter.listener.onOpenUrl(adapter.freightInfo.url);
        }
    }
}
