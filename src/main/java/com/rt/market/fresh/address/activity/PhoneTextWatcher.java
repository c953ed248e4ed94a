package com.rt.market.fresh.address.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the phone field's tag (the number that is checked and saved) in step with what the user
 * types. The masked number shown in edit mode contains "*" and leaves the tag alone.
 */
class PhoneTextWatcher implements TextWatcher {
    final AddAddressActivity activity;

    PhoneTextWatcher(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (!text.contains("*")) {
            activity.etCellphone.setTag(text.trim());
        }
    }
}
