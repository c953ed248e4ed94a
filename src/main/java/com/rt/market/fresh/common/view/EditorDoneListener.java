/*
 * Clears focus from the number field when the keyboard's Done action fires. The focus loss reaches
 * EditFocusChangeListener, which runs normalizeInput. Returning false lets the editor continue
 * with its default action.
 */
package com.rt.market.fresh.common.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorDoneListener implements android.widget.TextView.OnEditorActionListener {
    
    final NumControl numControl;
    
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            numControl.editText.clearFocus();
        }
        return false;
    }
    
    EditorDoneListener(NumControl numControl) {
        this.numControl = numControl;
    }
}
