/*
 * Confirm button handler that hands off to TagSelectPopup.confirm, which reports the selected item
 * and dismisses.
 */
package com.rt.market.fresh.address.view;

import android.view.View;

class PopupConfirmListener implements View.OnClickListener {

	final TagSelectPopup popup;

	PopupConfirmListener(TagSelectPopup tagSelectPopup) {
		this.popup = tagSelectPopup;
	}

	public void onClick(View v) {
		popup.confirm();
	}
}
