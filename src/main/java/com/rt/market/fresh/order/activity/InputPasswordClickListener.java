/*
 * Handles clicks in the pay-password dialog using the dialog, field, hint and type that
 * InputPasswordShowListener stored when the dialog was shown. Cancel only closes the dialog.
 * Forgot-password, and confirm when the type is 20005, close it and open password setting with
 * request code 100. Any other confirm checks that the input is not empty before passing it to
 * onPayPasswordEntered.
 */
package com.rt.market.fresh.order.activity;

import android.view.View;

import com.rt.market.fresh.R;

class InputPasswordClickListener implements View.OnClickListener {
    final InputPasswordShowListener inputListener;

    InputPasswordClickListener(InputPasswordShowListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_pwd:
                // The dialog is checked because it is set only in onShow and may already be
                // closed.
                if (null != inputListener.dialog && inputListener.dialog.isShowing()) {
                    inputListener.dialog.dismiss();
                }
                // Forgot password: close the dialog, then load settings and open SetPayPwdActivity
                // with REQUEST_CODE_INPUT_PASSWORD.
                inputListener.activity.openPayPasswordSetting(BasePayActivity.REQUEST_CODE_INPUT_PASSWORD);
                break;
            case R.id.tv_cancel:
                if (null != inputListener.dialog && inputListener.dialog.isShowing()) {
                    inputListener.dialog.dismiss();
                }
                break;
            case R.id.tv_confirm:
                // In type 20005 the input row is hidden and the button reads as change-password,
                // so confirm sends the user to setting the password instead of reading the field.
                if (inputListener.type == 20005) {
                    if (null != inputListener.dialog && inputListener.dialog.isShowing()) {
                        inputListener.dialog.dismiss();
                    }
                    inputListener.activity.openPayPasswordSetting(BasePayActivity.REQUEST_CODE_INPUT_PASSWORD);
                } else {
                    // The field is null when the dialog had no custom view, and then confirm does
                    // nothing.
                    if (null != inputListener.passwordInput) {
                        String inputPassword = inputListener.passwordInput.getText().toString();
                        // Empty input keeps the dialog open and swaps the hint for the
                        // forgot/input hint.
                        if (inputPassword.length() == 0) {
                            inputListener.hintView.setText(R.string.submit_forget_input_hint);
                        } else {
                            if (null != inputListener.dialog && inputListener.dialog.isShowing()) {
                                inputListener.dialog.dismiss();
                            }
                            // The text is read again after dismiss and handed to
                            // onPayPasswordEntered.
                            inputListener.activity.onPayPasswordEntered(inputListener.passwordInput.getText().toString());
                        }
                    }
                }
                break;
        }
    }
}
