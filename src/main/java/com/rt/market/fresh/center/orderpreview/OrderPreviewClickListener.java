/*
 * Forwards a click on one preview page to the adapter's OnCoverItemClickListener, using the page
 * position fixed at creation. It reads owner.listener at click time, so a listener set later still
 * receives clicks, and a null listener makes clicks do nothing.
 */
package com.rt.market.fresh.center.orderpreview;

import android.view.View;

class OrderPreviewClickListener implements View.OnClickListener {
	
	final OrderPreviewPagerAdapter owner;
	final int position;
	OrderPreviewClickListener(OrderPreviewPagerAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(owner.listener != null)
        {
        	owner.listener.onItemClick(v, position);
        }
	}

}
