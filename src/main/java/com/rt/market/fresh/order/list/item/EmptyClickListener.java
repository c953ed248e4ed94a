/*
 * Opens the home screen through MainActivity.launchHome, using the context of the empty row that
 * created this listener.
 */
package com.rt.market.fresh.order.list.item;

import android.view.View;

import com.rt.market.fresh.home.activity.MainActivity;

class EmptyClickListener implements View.OnClickListener {

    final EmptyItem item;

    EmptyClickListener(EmptyItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MainActivity.launchHome(item.context);
    }
}
