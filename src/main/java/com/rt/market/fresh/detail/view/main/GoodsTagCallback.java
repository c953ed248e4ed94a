package com.rt.market.fresh.detail.view.main;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Shows the loaded goods tag beside the price. For a pay-on-delivery price (text instead of a
 * number) the tag is drawn at the text's height, otherwise at the unit's height.
 */
class GoodsTagCallback extends lib.core.http.BitmapCallback {
	final DetailMainHolder holder;
	final boolean payWhenDeliver;

	GoodsTagCallback(DetailMainHolder holder, boolean payWhenDeliver) {
		this.holder = holder;
		this.payWhenDeliver = payWhenDeliver;
	}

	@Override
	public void onBitmapLoaded(int requestId, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		holder.priceTagIcon.setVisibility(View.VISIBLE);
		float height = payWhenDeliver ? holder.titleText.getLineHeight() : holder.unitText.getLineHeight();
		holder.scaleImageToWidth(bitmap, holder.priceTagIcon, height);
	}
}
