package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

/**
 * 购物车头部公告关闭区域点击事件
 */

class HeaderSecondaryClickListener implements View.OnClickListener {

    final ShopcartHeaderAdapter header;
    final int position;

    HeaderSecondaryClickListener(ShopcartHeaderAdapter header, int position) {
        this.header = header;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Always reports onHeaderClosed with the position from bind. showTip is left unchanged.
        header.listener.onHeaderClosed(position);
    }

}
