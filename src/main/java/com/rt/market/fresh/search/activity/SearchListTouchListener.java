/*
 * Calls performSearch when a touch goes down, and because every event is consumed, the view's own
 * touch handling never receives the touch.
 */
package com.rt.market.fresh.search.activity;

import android.view.MotionEvent;
import android.view.View;

/** 按下时触发 performSearch 的触摸监听 */
class SearchListTouchListener implements View.OnTouchListener {

    final SearchListActivity activity;

    SearchListTouchListener(final SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.performSearch();
        }
        return true;// 返回true，消费该触摸事件
    }
}
