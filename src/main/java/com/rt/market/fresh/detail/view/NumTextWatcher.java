/*
 * Handles every text change in the quantity field: parses the number, clamps it between minLimit
 * and maxLimit, and sets the button icons without reach callbacks. It then writes the clamped
 * value back through applyNum and reports it to NumChangeListener with the control's tag.
 */
package com.rt.market.fresh.detail.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

class NumTextWatcher implements TextWatcher {
	final DetailNumControl control;

	NumTextWatcher(DetailNumControl control) {
		this.control = control;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text resets num without notifying the listener, and clears lastValue so the next
		// number typed is applied, whatever it is.
		if (TextUtils.isEmpty(s.toString())) {
			if (control.minLimit != -1) {
				control.num = control.minLimit;
			} else {
				control.num = 1;
			}
			control.lastValue = -1;
		} else {
			// Integer.valueOf throws NumberFormatException on text that is not an integer. A
			// number equal to lastValue returns at once, so it is neither clamped nor reported
			// again.
			int num = Integer.valueOf(s.toString());
			if(control.lastValue != num){
				control.lastValue = num;
			}else{
				return;
			}
			// Equal limits pin the value: it becomes maxLimit unless both are -1, when the typed
			// number stays, and both icons show disabled.
			if(control.maxLimit == control.minLimit){
				if (control.maxLimit != -1) {
					num = control.maxLimit;
				}
				control.updateMinButton(false,false);
				control.updatePlusButton(false,false);
			}else{
				// Example: minLimit 1, maxLimit 10, typed 15 gives 10 with plus disabled and minus
				// enabled; typed 0 gives 1 with minus disabled.
				if (control.maxLimit != -1 && num >= control.maxLimit) {
					num = control.maxLimit;
					control.updatePlusButton(false,false);
					if(control.minLimit != control.maxLimit){
						control.updateMinButton(true,false);
					}
				} else if (control.minLimit != -1
						&& num <= control.minLimit) {
					num = control.minLimit;
					control.updateMinButton(false,false);
					if(control.minLimit != control.maxLimit){
						control.updatePlusButton(true, false);
					}
				} else {
					control.updateMinButton(true,false);
					control.updatePlusButton(true,false);
				}
			}
			// applyNum may rewrite the text to the clamped value, which re-enters this method;
			// afterwards the cursor moves to the end and the listener gets the clamped number.
			control.applyNum(num, false);
			Selection.setSelection(control.editNum.getText(), control.editNum.length());
			if (control.numListener != null) {
				control.numListener.onNumChanged(num, control.tag);
			}
		}
	}
}
