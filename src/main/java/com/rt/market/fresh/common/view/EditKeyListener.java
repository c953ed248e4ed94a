/*
 * Flags each key event on the number field so that NumControl's next onLayout can restore
 * minLimit, and shows the cursor while typing.
 */
package com.rt.market.fresh.common.view;

import android.view.KeyEvent;
import android.view.View;

class EditKeyListener implements android.view.View.OnKeyListener {
    
    final NumControl numControl;
    
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        numControl.needsMinFix = true;
        numControl.editText.setCursorVisible(true);
        // Returning false leaves the key to the field's normal handling.
        return false;
    }
    
    EditKeyListener(NumControl numControl) {
        this.numControl = numControl;
    }
}
