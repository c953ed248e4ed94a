package com.rt.market.fresh.detail.view.main;

import android.view.View;

import com.rt.market.fresh.detail.bean.PromotionItem;
import com.rt.market.fresh.search.activity.MarketingActivity;

/**
 * Opens the campaign page of the shown promotion. Set only when the promotion has a campId.
 */
class PromotionClickListener implements View.OnClickListener {
	final DetailMainHolder holder;
	final PromotionItem promotion;

	PromotionClickListener(DetailMainHolder holder, PromotionItem promotion) {
		this.holder = holder;
		this.promotion = promotion;
	}

	@Override
	public void onClick(View v) {
		MarketingActivity.launch(holder.activity, promotion.campId);
	}
}
