/*
 * Back button handler for TagSelectPopup: dismisses the window, which restores the dim, then tells
 * the listener the user went back.
 */
package com.rt.market.fresh.address.view;

import android.view.View;

class PopupBackListener implements View.OnClickListener {

	final TagSelectPopup popup;

	PopupBackListener(TagSelectPopup tagSelectPopup) {
		this.popup = tagSelectPopup;
	}

	public void onClick(View v) {
		popup.popupWindow.dismiss();
		popup.listener.back();
	}
}
