/*
 * Shows the cursor when the quantity field gains focus and runs commitInput when it loses focus.
 */
package com.rt.market.fresh.detail.view;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener{
	final DetailNumControl control;
	FocusChangeListener(DetailNumControl control){
		this.control = control;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			control.editNum.setCursorVisible(true);
		}else{
			control.commitInput();
		}
	}
}
