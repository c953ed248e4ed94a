/*
 * Forwards taps on the quantity field to the click listener, if one is set, and shows the cursor
 * when the field already has focus.
 */
package com.rt.market.fresh.detail.view;

import android.view.View;

class EditClickListener implements View.OnClickListener{
	final DetailNumControl control;
	EditClickListener(DetailNumControl control){
		this.control = control;
	}
	
	@Override
	public void onClick(View v) {
		if(control.clickListener != null){
			control.clickListener.onEditClick();
		}
		if(control.editNum.isFocused()){
			control.editNum.setCursorVisible(true);
		}
	}
}
