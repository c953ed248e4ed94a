/*
 * Pull-to-refresh header that drives a HandsomeView from the pull distance. onCreateHeader
 * inflates the view into the container. onPullToRefresh and onRefreshing flip a flag that selects
 * which half of the view's 0..1 progress range the offset maps to.
 */
package com.rt.market.fresh.common.view.ptr;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.rt.market.fresh.R;

import lib.component.ptr.indicator.PtrIndicator;

public class HandsomePtrIndicator implements PtrIndicator {

	/**
	 * Kept so the offset can be scaled by the header's height.
	 */
	private FrameLayout container;
	private HandsomeView handsomeView;
	/**
	 * Set true by onRefreshing and back to false by onPullToRefresh; the other callbacks leave it
	 * unchanged.
	 */
	private boolean refreshing = false;
	
	@Override
	public void onCreateHeader(FrameLayout container) {
		if (container != null) {
			this.container = container;
			LayoutInflater.from(container.getContext()).inflate(R.layout.layout_ptr_loading_handsome, container);
			handsomeView = (HandsomeView) container.findViewById(R.id.handsomeView);
		}
	}

	@Override
	public void onPullToRefresh() {
		refreshing = false;
	}

	@Override
	public void onOffsetChanged(int offset) {
		if (handsomeView != null) {
			// With a container height of 200 and an offset of -100, this gives 0.5. The view then
			// gets 0.25 while pulling, or 0.75 while refreshing.
			float progress = (float) Math.abs(offset) / container.getHeight();
			if (progress < 0) {
				progress = 0;
			} else if (progress > 1) {
				progress = 1;
			}
			if (refreshing) {
				// While refreshing, a shrinking offset moves the view's progress from 0.5 up to 1.
				handsomeView.setProgress(1.0f - progress * 0.5f);
			} else {
				handsomeView.setProgress(progress * 0.5f);
			}
		}
	}

	@Override
	public void onRefreshing() {
		refreshing = true;
	}

	@Override
	public void onRefreshComplete() {
	}

	@Override
	public void onReleaseToRefresh() {
	}
}
