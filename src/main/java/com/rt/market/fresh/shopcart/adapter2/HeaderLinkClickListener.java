/*
 * Opens the announcement's url through WebAppBridge when the announcement area is tapped. It is
 * attached only in bindAnnouncement, which runs only with a non-null announcement.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

import com.rt.market.fresh.common.webbridge.WebAppBridge;

/**
 * 头部公告点击事件
 */

class HeaderLinkClickListener implements View.OnClickListener {

    final ShopcartHeaderAdapter header;

    HeaderLinkClickListener(ShopcartHeaderAdapter header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        new WebAppBridge().handleUrl(header.announcement.url);
    }

}
