/*
 * After each edit, copies PwdSettingActivity's password input into the activity's password field,
 * and enables the next button only while that text is non-empty.
 */
package com.rt.market.fresh.account.activity;

import android.text.Editable;

import com.rt.market.fresh.common.view.ClearEditText;
import lib.core.util.CollectionUtils;

class PwdSettingTextWatcher implements ClearEditText.TextChangeCallback {

    final PwdSettingActivity activity;

    PwdSettingTextWatcher(PwdSettingActivity activity) {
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
        // password is copied even when empty, so it always matches the last edit.
        activity.password = s.toString();
    }
}
