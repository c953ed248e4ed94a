/*
 * On each key event in the pay-password screen's phone field, clears the field if it still
 * contains "*", so typing starts over instead of editing the masked number.
 */
package com.rt.market.fresh.account.activity;

import android.view.KeyEvent;
import android.view.View;

import lib.core.util.CollectionUtils;

class PayPwdKeyListener implements View.OnKeyListener {
    final SetPayPwdActivity activity;

    PayPwdKeyListener(SetPayPwdActivity setPayPwdActivity) {
        super();
        this.activity = setPayPwdActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        String phoneStr = this.activity.phoneInput.getText().toString();
        if (!CollectionUtils.isEmpty(phoneStr) && phoneStr.contains("*")) {
            this.activity.phoneInput.setText("");
        }

        // Returning false leaves the key event to the field's normal handling.
        return false;
    }
}
