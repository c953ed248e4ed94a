/*
 * Wheel callback that records the scrolled-to index in TagSelectPopup.selectedIndex, so a later
 * confirm reports that item.
 */
package com.rt.market.fresh.address.view;

import com.loopview.OnItemSelectedListener;

class WheelSelectListener implements OnItemSelectedListener {

	final TagSelectPopup popup;

	WheelSelectListener(TagSelectPopup tagSelectPopup) {
		this.popup = tagSelectPopup;
	}

	@Override
	public void onItemSelected(int index) {
		popup.selectedIndex = index;
	}
}
