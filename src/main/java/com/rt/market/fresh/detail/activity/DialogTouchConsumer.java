/*
 * Installed on the overlay root by showProcessDialog. Returning true consumes every touch there,
 * so touches on the overlay reach neither the views underneath nor the activity's onTouchEvent,
 * which closes the page.
 */
package com.rt.market.fresh.detail.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 弹出框触碰监听。
 */
class DialogTouchConsumer implements View.OnTouchListener {

    final SpecActivity activity;

    /**
     * Initialize。
     *
     * @param activity activity
     */
    DialogTouchConsumer(SpecActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
