/*
 * Handles NumControl's plus button. It notifies the click listener, then raises num by rate,
 * clamps it to maxLimit and refreshes the icons. Last, it writes the value into the field with a
 * bounce.
 */
package com.rt.market.fresh.common.view;

import android.view.View;

class PlusClickListener implements android.view.View.OnClickListener {
    
    final NumControl numControl;
    
    @Override
    public void onClick(View view) {
        if (numControl.clickListener != null) {
            numControl.clickListener.onPlusClick();
        }
        // Equal limits fix the count, so only the plus icon greys and onMaxLimit fires. This
        // includes both limits unset at -1, which blocks plus until limits are set.
        if (numControl.maxLimit == numControl.minLimit) {
            numControl.updatePlusButton(false, true);
        } else {
            numControl.num = numControl.num + numControl.rate;
            // Example: maxLimit 10, rate 3 and num 9 give 12, which is clamped to 10.
            if (numControl.maxLimit != -1 && numControl.num > numControl.maxLimit) {
                numControl.num = numControl.maxLimit;
                numControl.updatePlusButton(false, true);
            } else {
                numControl.updateMinButton(true, true);
                numControl.updatePlusButton(true, true);
            }
            numControl.normalizeInput();
            NumControl.updateNum(numControl, numControl.num, true);
        }
    }
    
    PlusClickListener(NumControl numControl) {
        this.numControl = numControl;
    }
}
