/*
 * Dismiss handler that resets the window alpha to 1, undoing the dim set in show, however the
 * popup was closed.
 */
package com.rt.market.fresh.address.view;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final TagSelectPopup popup;

	PopupDismissListener(TagSelectPopup tagSelectPopup) {
		this.popup = tagSelectPopup;
	}

	public void onDismiss() {
		popup.setBackgroundAlpha(1f);
	}
}
