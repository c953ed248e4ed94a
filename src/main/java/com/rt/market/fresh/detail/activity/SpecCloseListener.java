/*
 * Closes the spec page from its close button with RESULT_CANCELED through
 * SpecActivity.finishWithResult, so the caller sees a dismissal and the slide-down exit plays.
 */
package com.rt.market.fresh.detail.activity;

import android.app.Activity;
import android.view.View;

/**
 * 关闭按钮事件。
 */
class SpecCloseListener implements View.OnClickListener {

    final SpecActivity activity;

    /**
     * Initialize。
     *
     * @param activity activity
     */
    SpecCloseListener(SpecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult(Activity.RESULT_CANCELED);
    }
}
