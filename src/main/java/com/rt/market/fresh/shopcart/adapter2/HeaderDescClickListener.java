/*
 * Handles a tap on the close area around the icon while the arrival reminder is shown. It does the
 * same as the close icon: it cancels the countdown, clears showTip and reports the bound position.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

import lib.core.util.TimerManager;

/**
 * 购物车头部关闭区域的点击事件
 */

class HeaderDescClickListener implements View.OnClickListener {

    final ShopcartHeaderAdapter header;
    final int position;

    HeaderDescClickListener(ShopcartHeaderAdapter header, int position) {
        this.header = header;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(header.countdown != null) {
            TimerManager.getInstance().cancel(header.countdown);
        }
        // With showTip false, the next bindViewHolder skips the reminder and shows the
        // announcement, or hides the row when there is none.
        header.showTip = false;
        // Reports onHeaderClosed without an announcement, else onHeaderChanged.
        if(header.announcement == null) {
            header.listener.onHeaderClosed(position);
        }else {
            header.listener.onHeaderChanged(position);
        }
    }

}
