/*
 * Payment screen for an order that already exists, built on the shared AbstractPayListActivity.
 * startForOrderPay passes the store, address, amount, order id and current pay code as extras, and
 * action "2" is set after the base class reads the intent. Picking a method only updates
 * selectedPayCode. onToPay then pays the order with that code.
 */
package com.rt.market.fresh.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rt.fresh.payment.core.PayCode;
import com.rt.market.fresh.R;
import com.rt.market.fresh.order.bean.PaymentInfo;

import lib.core.util.ToastUtils;

/**
 * "支付" 页面
 */
public class PaymentListForOrderPayActivity extends com.rt.market.fresh.order.activity.AbstractPayListActivity {
    public static void startForOrderPay(Activity activity, String storeId, String addrId, String realPay, String orderId, int selectedPayCode) {
        Intent intent = new Intent(activity, PaymentListForOrderPayActivity.class);
        intent.putExtra("store_id", storeId);
        intent.putExtra("addr_id", addrId);
        intent.putExtra("real_pay", realPay);
        intent.putExtra("order_id", orderId);
        intent.putExtra("selected_pay_code", selectedPayCode);
        // The bottom area is left visible here, unlike the submit flow, which passes true.
        intent.putExtra("hide_bottom", false);
        activity.startActivity(intent);
    }

    @Override
    protected void onIntentReceived(Bundle savedState, Intent intent) {
        super.onIntentReceived(savedState, intent);
        action = "2";
    }

    @Override
    protected void returnPaymentResult(PaymentInfo pay) {
        if (pay != null) {
            selectedPayCode = pay.pay_code;
        }
    }

    @Override
    protected void onToPay() {
        super.onToPay();
        // If the selected code is still PayCode.UNKNOWN, a tip toast is shown and no payment
        // starts.
        if (selectedPayCode == PayCode.UNKNOWN.getCode()) {
            ToastUtils.show(R.string.pay_list_select_tip);
        } else {
            startPayment(selectedPayCode, orderId);
        }
    }

}
