package com.rt.market.fresh.center.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shared by the recharge inputs: every edit lets the fragment update its submit button.
 */
class InputTextWatcher implements TextWatcher {
    final RechargeBaseFragment fragment;

    InputTextWatcher(RechargeBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.updateSubmitState();
    }
}
