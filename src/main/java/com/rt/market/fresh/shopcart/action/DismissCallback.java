/*
 * Button handler for the single OK button of showMessageDialog: runs the default handling, then
 * dismisses the dialog.
 */
package com.rt.market.fresh.shopcart.action;

import com.afollestad.materialdialogs.MaterialDialog;

class DismissCallback extends MaterialDialog.ButtonCallback {
	final CartFragment fragment;

	DismissCallback(CartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		dialog.dismiss();
	}
}
