/*
 * Steps the quantity up by rate on a plus tap and clamps to maxLimit when one is set. It then
 * updates icons with reach callbacks, commits and shows the value with a scale animation.
 */
package com.rt.market.fresh.detail.view;

import android.view.View;

class PlusClickListener implements View.OnClickListener {
	final DetailNumControl control;

	PlusClickListener(DetailNumControl control) {
		this.control = control;
	}

	@Override
	public void onClick(View v) { 
		if(control.clickListener != null){
			control.clickListener.onPlusClick();
		}
		// Equal limits, including both at -1, fix the value: the plus icon disables and
		// onMaxReached fires, with no commit or animation.
		if(control.maxLimit == control.minLimit){
			control.updatePlusButton(false, true);
			return;
		}
		control.num = control.num + control.rate;
		if (control.maxLimit != -1 && control.num > control.maxLimit) {
			control.num = control.maxLimit;
			control.updatePlusButton(false, true);
		} else{
			control.updateMinButton(true, true);
			control.updatePlusButton(true, true);
		}
		control.commitInput();
		control.applyNum(control.num, true);
	}
}
