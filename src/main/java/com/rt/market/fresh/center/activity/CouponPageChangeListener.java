/*
 * Keeps the coupon screen's tabs in step with its pager. Each page selection highlights the
 * matching tab and records a tracking event for the chosen position.
 */
package com.rt.market.fresh.center.activity;

import android.support.v4.view.ViewPager;

import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

class CouponPageChangeListener implements ViewPager.OnPageChangeListener {
    final CouponActivity activity;

    CouponPageChangeListener(CouponActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress is ignored; only the final page selection matters.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages 0, 1 and 2 map to the not-used, used and expired tabs. Any other position selects
        // no tab but is still tracked.
        switch(position) {
            case 0: {
                activity.selectTab(activity.notUsedTab);
                break;
            }
            case 1: {
                activity.selectTab(activity.usedTab);
                break;
            }
            case 2: {
                activity.selectTab(activity.expiredTab);
            }
            default: {
                break;
            }
        }

        Track track = new Track();
        // The tracked position is one-based: page 0 is sent as "1" and page 2 as "3".
        track.setPage_id("34").setTrack_type("1").setPage_col("100144").setCol_position(position + 1 + "");
        TrackHelper.record(track);
    }
}
