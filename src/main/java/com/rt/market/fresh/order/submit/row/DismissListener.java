/*
 * Restores the host window to full opacity whenever the picker popup closes, undoing the half
 * alpha set before it opens.
 */
package com.rt.market.fresh.order.submit.row;

import android.widget.PopupWindow;

import lib.core.util.CollectionUtils;

class DismissListener implements PopupWindow.OnDismissListener {

    final ExpectedTimeAdapter owner;

    DismissListener(ExpectedTimeAdapter expectedTimeAdapter) {
        this.owner = expectedTimeAdapter;
    }

    @Override
    public void onDismiss() {
        CollectionUtils.setBackgroundAlpha(owner.context, 1f); // 设置透明度
    }
}
