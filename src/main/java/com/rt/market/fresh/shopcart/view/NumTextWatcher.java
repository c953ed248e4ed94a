/*
 * Reacts to every change of the quantity field in a ShopCartNumControl, reading and writing the
 * owner's package-private fields directly. An empty field only resets owner.num to the minimum, or
 * to 1 when no minimum is set. A number that differs from the last one handled swaps the plus and
 * minus images against the limits, stores the number through applyNum and moves the cursor to the
 * end.
 */
package com.rt.market.fresh.shopcart.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

class NumTextWatcher implements TextWatcher {
    final ShopCartNumControl owner;

    NumTextWatcher(ShopCartNumControl owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field leaves lastNum, the text and the images unchanged, so setting the same
        // number back afterwards is skipped by the lastNum check below.
        if (TextUtils.isEmpty(editable.toString())) {
            if (owner.minLimit != -1) {
                owner.num = owner.minLimit;
            } else {
                owner.num = 1;
            }
        } else {
            // Non-numeric text, or a value past int range, makes Integer.valueOf throw
            // NumberFormatException.
            int num = Integer.valueOf(editable.toString());
            if (owner.lastNum != num) {
                owner.lastNum = num;
                // A limit of -1 means unset; with maxLimit 5, the text "5" shows the disabled plus
                // image.
                if (owner.maxLimit != -1 &&  num >= owner.maxLimit) {
                    owner.updatePlusButton(false, true);
                } else {
                    owner.updatePlusButton(true, false);
                }
                if (owner.minLimit != -1 && num <= owner.minLimit) {
                    owner.updateMinButton(false, true);
                } else {
                    owner.updateMinButton( true, false);
                }
                // The text already equals num, so applyNum only stores num and sets no text here.
                owner.applyNum(num, false);
                Selection.setSelection(owner.numEditText.getText(), owner.numEditText.length());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
