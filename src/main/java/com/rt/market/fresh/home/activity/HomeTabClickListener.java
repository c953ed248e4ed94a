/*
 * Reacts to a click on the home tab, reported by HomeTabHost, by scrolling the home fragment back
 * to its top and hiding its back-to-top button.
 */
package com.rt.market.fresh.home.activity;

import android.support.v4.app.Fragment;

import com.rt.market.fresh.home.b.HomeFragment;
import com.rt.market.fresh.home.view.HomeTabHost;

/**
 * 首页tab点击回调接口
 */
class HomeTabClickListener implements HomeTabHost.OnHomeTabClickListener {

	final MainActivity activity;

    HomeTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onTabClick() {
		Fragment fragment = activity.tabHost.getTabFragment(MainActivity.TAB_HOME);
		// When the tab host returns no home fragment, the click does nothing.
		if (fragment != null) {
			HomeFragment homeFragment = (HomeFragment) fragment;
			homeFragment.scrollToTop();
			homeFragment.hideBackTopButton();
		}
	}
}
