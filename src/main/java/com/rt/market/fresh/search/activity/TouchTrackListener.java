/*
 * Records a tracking event when a touch gesture starts on the bound view, reacting only to
 * ACTION_DOWN so one event is logged per gesture. It returns false so the view's normal touch
 * handling still runs.
 */
package com.rt.market.fresh.search.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchTrackListener implements View.OnTouchListener {

    final FirstCategoryListActivity activity;

    TouchTrackListener(FirstCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.trackClick("2", "12", "100036", -1, null);
        }

        // 其他情况按照默认处理
        return false;
    }
}
