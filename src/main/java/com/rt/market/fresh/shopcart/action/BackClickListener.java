/*
 * Title bar navigation handler that forwards a click to the host activity's back press.
 */
package com.rt.market.fresh.shopcart.action;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final CartFragment fragment;

	BackClickListener(CartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().onBackPressed();
	}
}
