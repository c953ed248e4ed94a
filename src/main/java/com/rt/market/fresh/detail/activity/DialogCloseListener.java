/*
 * Closes the service-tips overlay on SpecActivity by hiding processDialogRoot and removing the
 * touch listener that showProcessDialog installed.
 */
package com.rt.market.fresh.detail.activity;

import android.view.View;

/**
 * 弹出框关闭按钮事件。
 */
class DialogCloseListener implements View.OnClickListener {

    final SpecActivity activity;

    /**
     * Initialize。
     * 
     * @param activity activity
     */
    DialogCloseListener(SpecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.processDialogRoot.setVisibility(View.GONE);
        activity.processDialogRoot.setOnTouchListener(null);
    }
}
