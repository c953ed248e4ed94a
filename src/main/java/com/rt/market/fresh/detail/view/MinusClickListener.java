/*
 * Steps the quantity down by rate on a minus tap and clamps at minLimit, or at 0 when no minimum
 * is set. It then updates icons with reach callbacks, commits and shows the value with a scale
 * animation.
 */
package com.rt.market.fresh.detail.view;

import android.view.View;

class MinusClickListener implements View.OnClickListener {
	final DetailNumControl control;

	MinusClickListener(DetailNumControl control) {
		this.control = control;
	}

	@Override
	public void onClick(View v) {
		if(control.clickListener != null){
			control.clickListener.onMinusClick();
		}
		// Equal limits with num at or below them fix the value: only the minus icon disables and
		// onMinReached fires, with no commit or animation.
		if(control.maxLimit == control.minLimit && control.num <= control.maxLimit){
			control.updateMinButton(false, true);
			return;
		}
		// Example: num 3, rate 2, minLimit 2 gives 1, which is clamped to 2 with the minus icon
		// disabled; an in-range result enables both icons.
		control.num = control.num - control.rate;
		if (control.num < control.minLimit || (control.minLimit == -1 && control.num < 0)) {
			// With an unset minimum (-1), dropping below 0 resets the value to 0.
			if(control.minLimit == -1){
				control.num = 0;
			}else{
				control.num = control.minLimit;
			}
			control.updateMinButton(false, true);
		} else {
			control.updateMinButton(true, true);
			control.updatePlusButton(true, true);
		}
		control.commitInput();
		control.applyNum(control.num, true);
	}
}
