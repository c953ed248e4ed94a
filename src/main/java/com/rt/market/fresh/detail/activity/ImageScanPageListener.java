/*
 * Keeps the gallery's dot indicator in sync. Each newly selected page index is passed to
 * ImageScanActivity's pageIndicator, and scroll offsets and state changes are ignored.
 */
package com.rt.market.fresh.detail.activity;

import android.support.v4.view.ViewPager;

/**
 * 页面滚动标记切换逻辑
 */
class ImageScanPageListener implements ViewPager.OnPageChangeListener {

    final ImageScanActivity activity;

    /**
     * Initialize.
     *
     * @param activity activity
     */
    ImageScanPageListener(ImageScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This listener is registered only when the list has more than one image, which is also
        // the only case where initIndicator has run.
        activity.pageIndicator.setCurrentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
