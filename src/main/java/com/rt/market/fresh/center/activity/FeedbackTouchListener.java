package com.rt.market.fresh.center.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * The count is never reset, so clearPending is set once for each listener.
 */
class FeedbackTouchListener implements View.OnTouchListener {
    final FeedbackActivity activity;
    int touchCount;

    FeedbackTouchListener(FeedbackActivity activity) {
        this.activity = activity;
        this.touchCount = 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every touch event counts, not only presses.
        ++this.touchCount;
        // Marks the input as touched on the second touch event
        if(this.touchCount == 2) {
            activity.clearPending = true;
        }

        // Returning false lets the view keep handling the touch.
        return false;
    }
}
