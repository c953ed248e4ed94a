/*
 * Handles a tap on the header's close icon while the arrival reminder is shown. It stops the
 * auto-hide countdown, marks the reminder as hidden on the shared header adapter, then reports the
 * bound position to the listener.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

import lib.core.util.TimerManager;

/**
 * 购物车头部点击关闭按钮
 */

class HeaderCloseClickListener implements View.OnClickListener {

    final ShopcartHeaderAdapter header;
    final int position;

    HeaderCloseClickListener(ShopcartHeaderAdapter header, int position) {
        this.header = header;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Cancelling first stops HeaderCountdownCallback from reaching zero later and sending a
        // second report for the same header.
        if(header.countdown != null) {
            TimerManager.getInstance().cancel(header.countdown);
        }
        header.showTip = false;
        // With no announcement onHeaderClosed is reported, otherwise onHeaderChanged.
        if(header.announcement == null) {
            header.listener.onHeaderClosed(position);
        }else {
            header.listener.onHeaderChanged(position);
        }
    }

}
