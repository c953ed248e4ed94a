/*
 * Keeps the order preview's dots and card highlight in step with the selected page.
 */
package com.rt.market.fresh.center.home;

import android.support.v4.view.ViewPager;

import com.rt.market.fresh.R;

/**
 * PagerContainer项选择监听器
 */
class PagerSelectListener implements coverflow.PageItemSelectedListener {

    final CenterFragment fragment;

    PagerSelectListener(CenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(ViewPager pager, int position) {
        fragment.orderDotBox.setDotSelected(position);

        // Each attached child whose Integer tag equals the selected position gets the highlighted
        // background, all others the outlined one; every child needs an Integer tag for this
        // comparison.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.ll_order_preview).setBackgroundResource((Integer) pager.getChildAt(i).getTag() == position ? R.drawable.bg_square_ffd9e9 : R.drawable.bg_square_line);
        }
    }
}
