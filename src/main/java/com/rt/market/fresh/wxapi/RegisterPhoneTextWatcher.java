/*
 * Watches a field of BindThirdRegisterActivity. The changed text decides whether codeClear is
 * visible, and finishButton is enabled only while both codeEdit and passwordEdit hold text.
 */
package com.rt.market.fresh.wxapi;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RegisterPhoneTextWatcher implements TextWatcher {
    final BindThirdRegisterActivity activity;

    RegisterPhoneTextWatcher(BindThirdRegisterActivity activity) {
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
            activity.codeClear.setVisibility(View.VISIBLE);
        } else {
            activity.codeClear.setVisibility(View.GONE);
        }
        // The same rule as the other register watcher is used, so both watchers leave the button
        // in the same state. For example, an empty passwordEdit disables it even with a code
        // entered.
        activity.finishButton.setEnabled(activity.codeEdit.length() > 0 && activity.passwordEdit.length() > 0);
    }
}
