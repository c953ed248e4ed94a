package com.rt.market.fresh.detail.view.main;

import android.view.View;

import com.rt.market.fresh.detail.activity.SpecActivity;

/**
 * Opens the spec page for this goods. Request code 160 brings the result back to DetailFragment
 * through DetailActivity.onActivityResult.
 */
class SpecClickListener implements View.OnClickListener {
	final DetailMainHolder holder;

	SpecClickListener(DetailMainHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		SpecActivity.startForResult(SpecActivity.FROM_ACTIVITY, holder.activity, 160,
				holder.merchandise.productDetail.goodsNo);
	}
}
