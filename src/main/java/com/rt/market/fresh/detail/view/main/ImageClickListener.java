package com.rt.market.fresh.detail.view.main;

import com.rt.market.fresh.detail.activity.ImageScanActivity;
import com.rt.market.fresh.detail.view.AutoScrollViewPager;

/**
 * A tap on a carousel picture opens the picture viewer at that picture.
 */
class ImageClickListener implements AutoScrollViewPager.OnImageClickListener {
	final DetailMainHolder holder;

	ImageClickListener(DetailMainHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(int position) {
		ImageScanActivity.start(holder.activity, holder.merchandise.productDetail.sm_pic_list, position);
	}
}
