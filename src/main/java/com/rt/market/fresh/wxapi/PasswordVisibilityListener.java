/*
 * Switches BindThirdRegisterActivity's password field between visible and masked text whenever the
 * bound checkbox changes.
 */
package com.rt.market.fresh.wxapi;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final BindThirdRegisterActivity activity;

    PasswordVisibilityListener(BindThirdRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Both branches keep TYPE_CLASS_TEXT and swap only the variation flag, so the field
            // stays a plain text input either way.
            activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
