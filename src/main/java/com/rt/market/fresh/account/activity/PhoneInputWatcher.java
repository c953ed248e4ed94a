/*
 * Watches the register screen's phone field and, after each edit, sets the activity's phoneValid
 * flag and then has the activity refresh its submit button.
 */
package com.rt.market.fresh.account.activity;

import android.text.Editable;

import com.rt.market.fresh.common.view.ClearEditText;

class PhoneInputWatcher implements ClearEditText.TextChangeCallback {

    final RegisterActivity activity;

    PhoneInputWatcher(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void beforeTextChanged2(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged2(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged2(Editable editable) {
        boolean valid = false;
        // Only the trimmed length is checked, so surrounding spaces don't count. Eleven characters
        // plus a trailing space passes; 10 or 12 characters fail. Letters are not rejected.
        if (editable.toString().trim().length() == 11) {
            valid = true;
        }
        this.activity.phoneValid = valid;
        // The flag is stored before the refresh call, so updateSubmitButton reads the value for
        // the current text.
        this.activity.updateSubmitButton();
    }
}
