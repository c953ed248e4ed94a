/*
 * Starts the phone dialer with the courier's mobile number when the rider link in the order header
 * is tapped.
 */
package com.rt.market.fresh.order.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rt.market.fresh.order.bean.UnFinishInfo;

class DialClickListener implements View.OnClickListener {
    final OrderHeaderAdapter adapter;
    final UnFinishInfo info;

    DialClickListener(OrderHeaderAdapter adapter, UnFinishInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.expressManMobile));
        // Checking resolveActivity first avoids starting an intent that no installed app can
        // handle.
        if (intent.resolveActivity(adapter.context.getPackageManager()) != null)
            adapter.context.startActivity(intent);
    }
}
