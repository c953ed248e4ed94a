/*
 * Watches a field of BindThirdRegisterActivity. The changed text decides whether passwordClear is
 * visible, and finishButton is enabled only while both codeEdit and passwordEdit hold text.
 */
package com.rt.market.fresh.wxapi;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RegisterCodeTextWatcher implements TextWatcher {
    final BindThirdRegisterActivity activity;

    RegisterCodeTextWatcher(BindThirdRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.length() > 0) {
            activity.passwordClear.setVisibility(View.VISIBLE);
        } else {
            activity.passwordClear.setVisibility(View.GONE);
        }
        // The check reads both fields directly rather than s. For example, an empty codeEdit keeps
        // the button disabled whatever passwordEdit contains.
        activity.finishButton.setEnabled(activity.codeEdit.length() > 0 && activity.passwordEdit.length() > 0);
    }
}
