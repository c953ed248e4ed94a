/*
 * Forwards taps on NumControl's number field to the registered click listener. It then shows the
 * cursor again if the field already has focus, because normalizeInput hides it.
 */
package com.rt.market.fresh.common.view;

import android.view.View;

class EditClickListener implements android.view.View.OnClickListener {
    
    final NumControl numControl;
    
    @Override
    public void onClick(View v) {
        if (numControl.clickListener != null) {
            numControl.clickListener.onEditClick();
        }
        if (numControl.editText.isFocused())
            numControl.editText.setCursorVisible(true);
    }
    
    EditClickListener(NumControl numControl) {
        this.numControl = numControl;
    }
}
