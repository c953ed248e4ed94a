/*
 * Pull-to-refresh header that shows a text label and changes its wording on pull, on release-ready
 * and while refreshing.
 */
package com.rt.market.fresh.common.view.ptr;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;

import lib.component.ptr.indicator.PtrIndicator;

public class TextPtrIndicator implements PtrIndicator {

	/**
	 * Stays null unless onCreateHeader received a non-null container. The state callbacks below
	 * use it without a check.
	 */
	private TextView label;
	
	@Override
	public void onCreateHeader(FrameLayout container) {
		if (container != null) {
			LayoutInflater.from(container.getContext()).inflate(R.layout.layout_ptr_loading_circle, container);
			label = (TextView) container.findViewById(R.id.label);
		}
	}

	@Override
	public void onOffsetChanged(int offset) {
	}

	@Override
	public void onPullToRefresh() {
		label.setText("下拉刷新...");
	}

	@Override
	public void onRefreshing() {
		label.setText("正在刷新...");
	}

	@Override
	public void onRefreshComplete() {
	}

	@Override
	public void onReleaseToRefresh() {
		label.setText("释放立即刷新...");
	}
}
