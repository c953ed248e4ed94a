/*
 * Keeps NumControl's field and state in step with what is typed. onTextChanged cuts the text to
 * two characters. afterTextChanged then parses the value, clamps it to maxLimit, updates the
 * icons, writes it through updateNum and reports it to changeListener.
 */
package com.rt.market.fresh.common.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

class NumTextWatcher implements TextWatcher {
    
    final NumControl numControl;
    
    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text leaves the field empty but resets num to minLimit, or to 1 when unset; no
        // callback fires.
        if (TextUtils.isEmpty(editable.toString())) {
            if (numControl.minLimit != -1) {
                numControl.num = numControl.minLimit;
            } else {
                numControl.num = 1;
            }
        } else {
            int value = Integer.valueOf(editable.toString());
            // A value equal to lastNum is skipped, so text written back by updateNum does not
            // start the work again.
            if (numControl.lastNum != value) {
                numControl.lastNum = value;
                // At or above maxLimit the value is clamped, the plus icon greys and onMaxLimit
                // fires; for example, maxLimit 20 and typed 25 give 20.
                if (numControl.maxLimit != -1 && value >= numControl.maxLimit) {
                    value = numControl.maxLimit;
                    numControl.updatePlusButton(false, true);
                } else {
                    // Both icons are re-enabled only above minLimit; at or below it they are left
                    // as they were.
                    if (numControl.minLimit == -1 || value > numControl.minLimit) {
                        numControl.updateMinButton(true, false);
                        numControl.updatePlusButton(true, false);
                    }
                }
                NumControl.updateNum(numControl, value, false);
                // Puts the cursor at the end after updateNum may have rewritten the text.
                Selection.setSelection(numControl.editText.getText(), numControl.editText.length());
                if (numControl.changeListener != null) {
                    numControl.changeListener.onNumChanged(value, numControl.tag);
                }
            }
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = numControl.editText.getText();
        int length = editable.length();
        // keep at most two digits, preserving the cursor where possible
        if (length > 2) {
            int selectionEnd = Selection.getSelectionEnd(editable);
            String text = editable.toString().substring(0, 2);
            numControl.editText.setText(text);
            editable = numControl.editText.getText();
            int position = editable.length();
            // Example: typing into "12" gives "123", which is cut to "12"; a cursor at 3 moves to
            // 2, while a cursor at 1 stays.
            if (selectionEnd <= position) {
                position = selectionEnd;
            }
            Selection.setSelection(editable, position);
        }
    }
    
    NumTextWatcher(NumControl numControl) {
        this.numControl = numControl;
    }
}
