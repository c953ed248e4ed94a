/*
 * Records a tracking event for the newly selected tab each time the bottom tab changes.
 */
package com.rt.market.fresh.home.activity;

import android.widget.TabHost;

/**
 * 接收tabhost切换事件。
 */
class TabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivity activity;

    TabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Uses the current tab index rather than the tabId string.
        int pos = activity.tabHost.getCurrentTab();
        activity.trackTabClick(pos);
    }
}
