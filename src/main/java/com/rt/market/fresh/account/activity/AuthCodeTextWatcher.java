/*
 * Enables the owning authentication-code activity's next button only while the watched field holds
 * text, and it reacts after each edit. Only the final content matters here, so the before and
 * during hooks stay empty.
 */
package com.rt.market.fresh.account.activity;

import android.text.Editable;

import com.rt.market.fresh.common.view.ClearEditText;

import lib.core.util.CollectionUtils;

class AuthCodeTextWatcher implements ClearEditText.TextChangeCallback {
    final AuthCodeActivity activity;

    AuthCodeTextWatcher(AuthCodeActivity authCodeActivity) {
        this.activity = authCodeActivity;
    }

    @Override
    public final void beforeTextChanged2(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged2(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged2(Editable editable) {
        // The whole current text is checked on each edit, so deleting the last character disables
        // the button again.
        if (CollectionUtils.isEmpty(editable.toString())) {
            this.activity.nextButton.setEnabled(false);
        } else {
            this.activity.nextButton.setEnabled(true);
        }
    }
}
