/*
 * One-second countdown tick for a single-page guide: it decrements the guide's seconds, updates
 * the label and reposts itself until zero, then finishes the guide.
 */
package com.rt.market.fresh.welcome.adapter;

import android.widget.TextView;

import com.rt.market.fresh.welcome.bean.GuideBean;

import lib.core.common.TaskHandler;

class CountdownRunnable implements Runnable {
    final GuideAdapter adapter;
    final TextView textView;
    final GuideBean guide;

    CountdownRunnable(GuideAdapter adapter, TextView textView, GuideBean guide) {

        this.adapter = adapter;
        this.textView = textView;
        this.guide = guide;
    }

    @Override
    public void run() {

        // A null activity, cleared by GuideClickListener, stops the chain without rescheduling.
        if (null != adapter.activity) {
            guide.second -= 1;
            // The label never drops below 1s: starting at 3 the ticks show 2s, 1s, 1s, and the
            // third tick finishes the guide about 3 seconds after the page appears.
            textView.setText((guide.second > 0 ? guide.second : 1) + "s");
            if (guide.second <= 0) {
                adapter.finishGuide();
            } else {
                TaskHandler.getInstance().postDelayed(CountdownRunnable.this, 1000L);
            }
        }
    }
}
