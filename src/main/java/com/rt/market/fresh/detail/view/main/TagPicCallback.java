package com.rt.market.fresh.detail.view.main;

import android.graphics.Bitmap;
import android.view.View;

import com.rt.market.fresh.detail.bean.PromotionItem;

/**
 * Shows the loaded promotion tag picture in front of the promotion text, with the text shifted
 * right to make room for it.
 */
class TagPicCallback extends lib.core.http.BitmapCallback {
	final DetailMainHolder holder;
	final PromotionItem promotion;

	TagPicCallback(DetailMainHolder holder, PromotionItem promotion) {
		this.holder = holder;
		this.promotion = promotion;
	}

	@Override
	public void onBitmapLoaded(int requestId, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		holder.promotionTagIcon.setVisibility(View.VISIBLE);
		int width = holder.scaleImageToWidth(bitmap, holder.promotionTagIcon, holder.promotionItemText.getLineHeight());
		holder.padText(width, holder.promotionItemText, promotion.promote, 0);
	}
}
