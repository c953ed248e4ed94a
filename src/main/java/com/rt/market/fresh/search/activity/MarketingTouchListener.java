/*
 * Records a click when a finger goes down on the view.
 */
package com.rt.market.fresh.search.activity;

import android.view.MotionEvent;
import android.view.View;

class MarketingTouchListener implements View.OnTouchListener {
    final MarketingActivity activity;

    MarketingTouchListener(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.trackClick("2", "13", "100005", -1, null);
        }
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
