/*
 * Keeps ForgetPwdActivity's next button enabled only while the watched input holds text. Only the
 * after-change hook does work, and it runs on every edit, so clearing the field disables the
 * button at once.
 */
package com.rt.market.fresh.account.activity;

import android.text.Editable;

import com.rt.market.fresh.common.view.ClearEditText;
import lib.core.util.CollectionUtils;

class ForgetPwdTextWatcher implements ClearEditText.TextChangeCallback {

    final ForgetPwdActivity activity;

    ForgetPwdTextWatcher(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged2(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged2(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged2(Editable s) {
        if (CollectionUtils.isEmpty(s.toString())) {
            activity.nextButton.setEnabled(false);
        } else {
            activity.nextButton.setEnabled(true);
        }
    }
}
