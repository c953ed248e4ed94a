/*
 * Key listener for the phone field: any key event while the text contains "*" empties the field,
 * and returning false lets the key still be processed.
 */
package com.rt.market.fresh.account.login;

import android.view.KeyEvent;
import android.view.View;

import lib.core.util.CollectionUtils;

/**
 * 手机号输入框内容含有掩码"*"时,按键清空输入框内容
 */
class PhoneKeyListener implements View.OnKeyListener {

    final PhoneLoginFragment fragment;

    PhoneKeyListener(final PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        String account = fragment.phoneEdit.getText().toString();
        if (!CollectionUtils.isEmpty(account) && account.contains("*")) {
            fragment.phoneEdit.setText("");
        }
        return false;
    }
}
