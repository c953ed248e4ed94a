/*
 * Reports a click when a touch goes down on a keyword or category page, and sends nothing for
 * other page types. Returning false leaves the event unconsumed, so the view's normal touch and
 * click handling still run.
 */
package com.rt.market.fresh.search.activity;

import android.view.MotionEvent;
import android.view.View;

/** 按下时上报点击事件，不消费触摸事件 */
class SearchListTouchActionListener implements View.OnTouchListener {

    final SearchListActivity activity;

    SearchListTouchActionListener(final SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            switch (activity.pageType) {
                case SearchListActivity.PAGE_TYPE_KEYWORD:
                case SearchListActivity.PAGE_TYPE_CATEGORY:
                    activity.trackClick("2", "10", "100024", -1, null);
                    break;
            }
        }
        return false;
    }

}
