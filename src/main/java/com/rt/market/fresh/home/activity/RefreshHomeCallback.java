/*
 * Success callback of the VersionUpdater request made in onLazyLoad. It marks the home content
 * ready and shows any pending popup, or, when no home fragment exists yet, sets homeNeedsRefresh
 * so update() marks it later.
 */
package com.rt.market.fresh.home.activity;

import android.support.v4.app.Fragment;

import com.rt.market.fresh.home.b.HomeFragment;
import lib.core.http.RequestCallback;

class RefreshHomeCallback extends RequestCallback {
    final MainActivity activity;

    RefreshHomeCallback(MainActivity aty){
        this.activity = aty;
    }

    @Override
    public void onSucceed(int what, Object result) {
        Fragment fragment = activity.tabHost.getTabFragment(MainActivity.TAB_HOME);
        if (fragment != null) {
            HomeFragment homeFragment = (HomeFragment) fragment;
            homeFragment.markContentReady();
            homeFragment.showPopupWhenReady();
        } else {
            activity.homeNeedsRefresh = true;
        }
    }
}
