/*
 * Attached in onShow, so it runs whenever the password dialog closes, by any button or by back. It
 * clears the field's focus and hides the keyboard through the field's window token.
 */
package com.rt.market.fresh.order.activity;

import android.content.DialogInterface;

class InputPasswordDismissListener implements DialogInterface.OnDismissListener {
    final InputPasswordShowListener inputListener;

    InputPasswordDismissListener(InputPasswordShowListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null != inputListener.passwordInput) {
            inputListener.passwordInput.clearFocus();
            inputListener.inputMethodManager.hideSoftInputFromWindow(inputListener.passwordInput.getWindowToken(), 0);
        }
    }
}
