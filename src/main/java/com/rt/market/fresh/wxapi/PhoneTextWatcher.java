/*
 * Watches the phone field of BindThirdPhoneActvity. It shows the clear icon only while text is
 * present and enables loginButton only at exactly 11 characters.
 */
package com.rt.market.fresh.wxapi;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneTextWatcher implements TextWatcher {
    final BindThirdPhoneActvity activity;

    PhoneTextWatcher(BindThirdPhoneActvity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.phoneClear.setVisibility(View.VISIBLE);
        } else if (s.length() == 0) {
            activity.phoneClear.setVisibility(View.GONE);
        }
        // Only the length is checked, not the content. For example, 10 or 12 characters leave the
        // button disabled.
        activity.loginButton.setEnabled(s.length() == 11);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
