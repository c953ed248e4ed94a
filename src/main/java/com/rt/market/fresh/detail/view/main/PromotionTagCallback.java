package com.rt.market.fresh.detail.view.main;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Shows the loaded promotion tag in front of the goods title, with the title shifted right to make
 * room for it.
 */
class PromotionTagCallback extends lib.core.http.BitmapCallback {
	final DetailMainHolder holder;

	PromotionTagCallback(DetailMainHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onBitmapLoaded(int requestId, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		holder.titleTagIcon.setVisibility(View.VISIBLE);
		int width = holder.scaleImageToWidth(bitmap, holder.titleTagIcon, holder.titleText.getLineHeight());
		holder.padText(width, holder.titleText, holder.merchandise.productDetail.itName, 0);
	}
}
