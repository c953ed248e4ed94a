/*
 * Payment method picker used while a new order is being submitted, built on the shared
 * AbstractPayListActivity. startForSubmit launches it for a result with no order id and with
 * hide_bottom true, and onIntentReceived sets action "1" after the base class has read the extras.
 */
package com.rt.market.fresh.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentListForSubmitActivity extends com.rt.market.fresh.order.activity.AbstractPayListActivity {

    public static void startForSubmit(Activity activity, String storeId, String addrId, String realPay, int selectedPayCode, int requestCode) {
        Intent intent = new Intent(activity, PaymentListForSubmitActivity.class);
        intent.putExtra("store_id", storeId);
        intent.putExtra("addr_id", addrId);
        intent.putExtra("real_pay", realPay);
        intent.putExtra("selected_pay_code", selectedPayCode);
        intent.putExtra("hide_bottom", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onIntentReceived(Bundle savedState, Intent intent) {
        super.onIntentReceived(savedState, intent);
        action = "1";
    }

}
