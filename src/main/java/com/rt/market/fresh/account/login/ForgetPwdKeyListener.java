/*
 * Key listener for the account field: once accountTouched is set, any key event empties a
 * non-empty field, and returning false lets the field still handle the key.
 */
package com.rt.market.fresh.account.login;

import android.view.KeyEvent;
import android.view.View;

import lib.core.util.CollectionUtils;

/**
 * 账户输入框被第二次触摸后,按键时清空输入框内容
 */
class ForgetPwdKeyListener implements View.OnKeyListener {

    final ForgetPwdFragment fragment;

    ForgetPwdKeyListener(final ForgetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (!CollectionUtils.isEmpty(fragment.accountEdit.getText().toString())
                && fragment.accountTouched) {
            fragment.accountEdit.setText("");
        }
        return false;
    }
}
