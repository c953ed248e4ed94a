/*
 * Handles NumControl's minus button. It notifies the click listener, then lowers num by rate,
 * clamps the result and refreshes the button icons. Last, it writes the new value into the field
 * with a bounce.
 */
package com.rt.market.fresh.common.view;

import android.view.View;

class MinClickListener implements android.view.View.OnClickListener{
    final NumControl numControl;

    @Override
    public void onClick(View view) {
        if (numControl.clickListener != null) {
            numControl.clickListener.onMinClick();
        }
        // With equal limits the count cannot go lower, so only the minus icon greys and onMinLimit
        // fires; for example, both limits 5 and num 5.
        if (numControl.maxLimit == numControl.minLimit && numControl.num <= numControl.maxLimit) {
            numControl.updateMinButton(false, true);
        }else {
            // Example: rate 2, num 3 and minLimit 2 give 1, which is below 2, so it is clamped to
            // 2.
            numControl.num = numControl.num - numControl.rate;
            // A result below minLimit, or below 0 when there is none, is clamped and the minus icon
            // greyed.
            if (numControl.num < numControl.minLimit || (numControl.minLimit == -1 && numControl.num < 0)) {
                if (numControl.minLimit == -1)
                    numControl.num = 0;
                else
                    numControl.num = numControl.minLimit;
                numControl.updateMinButton(false, true);
            } else {
                numControl.updateMinButton(true, true);
                numControl.updatePlusButton(true, true);
            }
            // normalizeInput hides the cursor and the keyboard before updateNum writes num into
            // the field and plays the bounce.
            numControl.normalizeInput();
            NumControl.updateNum(numControl, numControl.num, true);
        }
    }
    
    MinClickListener(NumControl numControl) {
        this.numControl = numControl;
    }
}
