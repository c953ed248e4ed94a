/*
 * Timer callback that ShopcartHeaderAdapter attaches when it shows the arrival reminder. When the
 * countdown reaches zero it hides the reminder and reports the header position to the listener,
 * the same way a close tap does.
 */
package com.rt.market.fresh.shopcart.adapter2;

import lib.core.util.CountdownTimer;

/**
 * VVIP提示框自动消失异步操作
 */

class HeaderCountdownCallback implements CountdownTimer.OnTickListener {

    final ShopcartHeaderAdapter header;
    final int position;

    HeaderCountdownCallback(ShopcartHeaderAdapter header, int position) {
        this.header = header;
        this.position = position;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks with time left are ignored and only the final tick at 0 acts. Clearing showTip
        // makes the next bind show the announcement instead, or hide the row.
        if(millisUntilFinished == 0) {
            header.showTip = false;
            if(header.announcement == null) {
                header.listener.onHeaderClosed(position);
            }else {
                header.listener.onHeaderChanged(position);
            }
        }
    }

}
