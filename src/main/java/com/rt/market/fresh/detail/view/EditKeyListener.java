/*
 * Flags any key event on the quantity field so the next layout pass can clamp it to the minimum,
 * and shows the cursor; returning false lets the key through.
 */
package com.rt.market.fresh.detail.view;

import android.view.KeyEvent;
import android.view.View;

class EditKeyListener implements View.OnKeyListener {
	final DetailNumControl control;
	
	EditKeyListener(DetailNumControl control){
		this.control = control;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		control.keyPressed = true;
		control.editNum.setCursorVisible(true);
		return false;
	}
	
}
