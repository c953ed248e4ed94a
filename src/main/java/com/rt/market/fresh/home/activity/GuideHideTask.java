/*
 * Delayed runnable posted by MainActivity.showGuide: 2.2 seconds after a tip appears it calls
 * hideGuide with the same tip and follow-up view.
 */
package com.rt.market.fresh.home.activity;

import android.view.View;

class GuideHideTask implements Runnable {
    final MainActivity activity;
    final View tipView;
    final View removeView;

    GuideHideTask(MainActivity activity, View tipView, View removeView) {
        this.activity = activity;
        this.tipView = tipView;
        this.removeView = removeView;
    }

    @Override
    public void run() {
        activity.hideGuide(tipView, removeView);
    }
}
