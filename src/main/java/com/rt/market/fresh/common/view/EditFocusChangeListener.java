/*
 * Reacts to focus changes on NumControl's number field. Gaining focus shows the cursor. Losing
 * focus runs normalizeInput, which refills an empty field, shows minLimit when needed and hides
 * the keyboard.
 */
package com.rt.market.fresh.common.view;

import android.view.View;

class EditFocusChangeListener implements android.view.View.OnFocusChangeListener {
    
    final NumControl numControl;
    
    @Override
    public void onFocusChange(View view, boolean focus) {
        if (focus) {
            numControl.editText.setCursorVisible(true);
        } else {
            numControl.normalizeInput();
        }
    }
    
    EditFocusChangeListener(NumControl numControl) {
        this.numControl = numControl;
    }
}
