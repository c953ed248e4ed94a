package com.rt.market.fresh.detail.view.main;

import com.rt.market.fresh.detail.view.AutoScrollViewPager;

/**
 * Told by the page dots when the shown picture changes. The dots already follow the pager, so the
 * holder has nothing more to update.
 */
class ScreenChangeListener implements AutoScrollViewPager.OnScreenChangeListener {
	final DetailMainHolder holder;

	ScreenChangeListener(DetailMainHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onScreenChanged(int newScreen) {
	}
}
