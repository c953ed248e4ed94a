/*
 * Receives the pay-password settings for the submit-order screen and opens the next screen with
 * request code 5. If no pay password is set, it opens SetPayPwdActivity in mode 0 when a bound
 * phone exists and mode 1 when none does. Otherwise it opens BindPhoneActivity.
 */
package com.rt.market.fresh.order.activity;

import android.os.Bundle;

import com.rt.market.fresh.account.activity.BindPhoneActivity;
import com.rt.market.fresh.account.activity.SetPayPwdActivity;
import com.rt.market.fresh.center.bean.SettingBean;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;

class PayPasswordCheckCallback extends RequestCallback<SettingBean> {
    final SubmitOrderActivity activity;

    PayPasswordCheckCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * The framework's success callback goes to onSettingLoaded, which calls super.onSucceed so the
     * base RequestCallback handling still runs.
     */
    @Override
    public void onSucceed(int action, SettingBean bean) {
        onSettingLoaded(action, bean);
    }

    public void onSettingLoaded(int action, SettingBean json) {
        super.onSucceed(action, json);
        // A null settings bean opens nothing.
        if (json != null) {
            if ("0".equals(json.isSetPayPassword) && !CollectionUtils.isEmpty(json.bindPhone)) {
                SetPayPwdActivity.startForResult(activity, 5, 0,
                        json.bindPhone, SetPayPwdActivity.FROM_SUBMIT_KEY);
            } else if ("0".equals(json.isSetPayPassword) && CollectionUtils.isEmpty(json.bindPhone)) {
                SetPayPwdActivity.startForResult(activity, 5, 1,
                        json.bindPhone, SetPayPwdActivity.FROM_SUBMIT_KEY);
            } else {
                // This branch is reached when isSetPayPassword is anything other than "0",
                // including null.
                Bundle params = new Bundle();
                if ("0".equals(json.isSetPayPassword)) {
                    params.putInt("is_set_payword", 0);
                } else {
                    params.putInt("is_set_payword", 1);
                }
                params.putString("from", BindPhoneActivity.FROM_SUBMIT_KEY);
                BindPhoneActivity.startForResult(activity, 5, params);
            }
        }
    }
}
