/*
 * Sets up the pay-password dialog once it is shown and holds the state its other listeners read.
 * onShow stores the dialog and finds the field, hint and buttons in the custom view, then picks a
 * mode by type. Type 20005 hides the input row and shows text as a grey 14sp notice with a
 * change-password confirm button. Any other type focuses the field, raises the keyboard, keeps the
 * layout's hint when text is null, and wires forgot-password.
 */
package com.rt.market.fresh.order.activity;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.R;

class InputPasswordShowListener implements DialogInterface.OnShowListener {
    final BasePayActivity activity;
    final int type;
    final String text;
    final InputMethodManager inputMethodManager;
    /**
     * One listener serves every button and tells them apart by view id.
     */
    private View.OnClickListener confirmClickListener;
    /**
     * These three stay null until onShow runs. If the custom view is missing, only dialog gets
     * set.
     */
    MaterialDialog dialog;
    EditText passwordInput;
    TextView hintView;

    InputPasswordShowListener(BasePayActivity activity, int type, String text, InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.type = type;
        this.text = text;
        this.inputMethodManager = inputMethodManager;
        confirmClickListener = new InputPasswordClickListener(this);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog = (MaterialDialog) dialogInterface;

        View view = dialog.getCustomView();
        if (view != null) {
            passwordInput = (EditText) view.findViewById(R.id.et_input_pwd);
            hintView = (TextView) view.findViewById(R.id.tv_hint);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_input);
            TextView confirmView = (TextView) view.findViewById(R.id.tv_confirm);
            confirmView.setOnClickListener(confirmClickListener);
            view.findViewById(R.id.tv_cancel).setOnClickListener(confirmClickListener);
            if (type == 20005) {
                linearLayout.setVisibility(View.GONE);
                hintView.setText(text);
                hintView.setTextColor(activity.getResources().getColor(R.color.color_medium_grey));
                hintView.setTextSize(14);
                confirmView.setText(R.string.submit_change_pay_password);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();
                // The field is made focusable and focused first, because showSoftInput needs a
                // focused view to attach the keyboard to.
                inputMethodManager.showSoftInput(passwordInput, 0);
                if (null != text) {
                    hintView.setText(text);
                }
                hintView.setTextColor(activity.getResources().getColor(R.color.color_main));
                hintView.setTextSize(12);
                view.findViewById(R.id.tv_forget_pwd).setOnClickListener(confirmClickListener);
            }
        }

        // The dismiss listener is added even when the custom view is missing; it checks the field
        // for null itself.
        dialog.setOnDismissListener(new InputPasswordDismissListener(this));
    }
}
