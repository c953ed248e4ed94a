/*
 * Positive-button handler for the balance screen's prompts. Each branch builds a fresh Bundle and
 * starts the matching account screen, with BalanceActivity as context.
 */
package com.rt.market.fresh.center.activity;

import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.account.activity.BindPhoneActivity;
import com.rt.market.fresh.account.activity.SetPayPwdActivity;

/**
 * dialogType picks the positive action. 1 opens SetPayPwd with TYPE_VERIFY, 2 opens BindPhone
 * with is_set_payword 1, and 3 opens SetPayPwd with TYPE_SET. Every branch passes
 * FROM_BALANCE_KEY as "from"; other values do nothing.
 */
class BalanceDialogCallback extends MaterialDialog.ButtonCallback {
    final BalanceActivity balanceActivity;
    /**
     * The type is fixed at construction, so one instance always performs the same action; a
     * different prompt needs a new instance.
     */
    final int dialogType;

    BalanceDialogCallback(BalanceActivity balanceActivity, int dialogType) {
        this.balanceActivity = balanceActivity;
        this.dialogType = dialogType;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // Declared once outside the switch because all case labels share one scope; each case
        // assigns its own new Bundle.
        Bundle bundle;
        switch (dialogType) {
            case 1:
                bundle = new Bundle();
                bundle.putInt("type", SetPayPwdActivity.TYPE_VERIFY);
                bundle.putString("from",SetPayPwdActivity.FROM_BALANCE_KEY);
                SetPayPwdActivity.start(balanceActivity, bundle);
                break;
            case 2://绑定手机
                bundle = new Bundle();
                // This branch sets is_set_payword instead of type, so BindPhoneActivity gets a
                // different key set than the SetPayPwdActivity branches.
                bundle.putInt("is_set_payword", 1);
                bundle.putString("from",BindPhoneActivity.FROM_BALANCE_KEY);
                BindPhoneActivity.start(balanceActivity, bundle);
                break;
            case 3:
                bundle = new Bundle();
                bundle.putInt("type", SetPayPwdActivity.TYPE_SET);
                bundle.putString("from",SetPayPwdActivity.FROM_BALANCE_KEY);
                SetPayPwdActivity.start(balanceActivity, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        // The negative button adds no navigation of its own beyond the base handler.
        super.onNegative(dialog);
    }
}
