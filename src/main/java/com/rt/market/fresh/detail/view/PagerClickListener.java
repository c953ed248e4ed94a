/*
 * Click handler for one carousel page that reports its position modulo the adapter's image count
 * to the pager's image click listener, e.g. position 7 with 3 images reports 1.
 */
package com.rt.market.fresh.detail.view;

import android.view.View;

class PagerClickListener implements View.OnClickListener {
	final int position;
	final AutoScrollViewPager.ImagePagerAdapter adapter;

	PagerClickListener(AutoScrollViewPager.ImagePagerAdapter pagerAdapter, int position) {
		this.adapter = pagerAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.pager.imageClickListener.onClick(position
				% adapter.imageCount);
	}
}
