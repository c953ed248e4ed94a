/*
 * On the keyboard's Done action, clears focus from the quantity field so FocusChangeListener
 * commits the input and hides the keyboard; returning false keeps default handling.
 */
package com.rt.market.fresh.detail.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener{
	final DetailNumControl control;
	EditorActionListener(DetailNumControl control){
		this.control = control;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_DONE){
			control.editNum.clearFocus();
		}
		return false;
	}
}
