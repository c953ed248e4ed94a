/*
 * Keeps LoginActivity's tab strip and currentTab in step with the login ViewPager, and records a
 * click event when the phone or password page is selected.
 */
package com.rt.market.fresh.account.activity;

import android.support.v4.view.ViewPager;

class LoginPagerChangeListener implements ViewPager.OnPageChangeListener {

    final LoginActivity activity;

    LoginPagerChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
        // selectTab runs before currentTab changes, so any read of currentTab inside it still sees
        // the previous tab.
        activity.currentTab = position;
        switch (position) {
            case LoginActivity.TAB_PHONE_LOGIN:
                // The phone page sends 1 and the password page sends 2 as the last argument; other
                // positions record nothing.
                activity.trackLoginClick("1", "100137", "" + 1);
                break;
            case LoginActivity.TAB_PWD_LOGIN:
                activity.trackLoginClick("1", "100137", "" + 2);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            switch (activity.currentTab) {
                default:
                    break;
            }
        }
    }
}
