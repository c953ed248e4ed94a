package com.rt.market.fresh.detail.view.main;

import android.view.View;

import com.rt.market.fresh.detail.activity.ImageScanActivity;
import com.rt.market.fresh.detail.bean.GiftDetail;

import java.util.ArrayList;

/**
 * A tap on a gift thumbnail shows the gift picture in the picture viewer.
 */
class GiftClickListener implements View.OnClickListener {
	final DetailMainHolder holder;
	final GiftDetail gift;

	GiftClickListener(DetailMainHolder holder, GiftDetail gift) {
		this.holder = holder;
		this.gift = gift;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> images = new ArrayList<String>();
		images.add(gift.sm_pic);
		ImageScanActivity.start(holder.activity, images, 0);
	}
}
