package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

/**
 * 购物车头部公告关闭按钮点击事件
 */

class HeaderPrimaryClickListener implements View.OnClickListener {

    final ShopcartHeaderAdapter header;
    final int position;

    HeaderPrimaryClickListener(ShopcartHeaderAdapter header, int position) {
        this.header = header;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Always reports onHeaderClosed with the position from bind. showTip is left unchanged.
        header.listener.onHeaderClosed(position);
    }

}
