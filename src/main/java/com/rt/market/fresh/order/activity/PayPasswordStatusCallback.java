/*
 * Receives the settings loaded by openPayPasswordSetting and opens SetPayPwdActivity for a result,
 * passing the original request code, a status number and the bound phone.
 */
package com.rt.market.fresh.order.activity;

import com.rt.market.fresh.account.activity.SetPayPwdActivity;
import com.rt.market.fresh.center.bean.SettingBean;
import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;

class PayPasswordStatusCallback extends RequestCallback {
    final BasePayActivity activity;
    final int requestCode;

    PayPasswordStatusCallback(BasePayActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onSucceed(int flowId, Object object) {
        onPayPasswordStatusLoaded(flowId, (SettingBean) object);
    }

    public void onPayPasswordStatusLoaded(int id, SettingBean settingBean) {
        super.onSucceed(id, settingBean);
        // Null settings open nothing.
        if (settingBean != null) {
            // Status combines two facts: 0 means isSetPayPassword "0" with a phone, 1 means "0"
            // without one, 2 means "1" with a phone, 3 means "1" without one. For example, "1"
            // with an empty bindPhone gives 3. Any other isSetPayPassword value gives 1 with phone
            // "".
            int status;
            String phone = "";
            if ("0".equals(settingBean.isSetPayPassword) && !CollectionUtils.isEmpty(settingBean.bindPhone)) {
                status = 0;
                phone = settingBean.bindPhone;
            } else if ("0".equals(settingBean.isSetPayPassword) && CollectionUtils.isEmpty(settingBean.bindPhone)) {
                //未设置支付密码，且 未绑定手机号
                status = 1;
                phone = settingBean.bindPhone;
            } else if ("1".equals(settingBean.isSetPayPassword) && !CollectionUtils.isEmpty(settingBean.bindPhone)) {
                //已设置支付密码，也绑定手机号
                status = 2;
                phone = settingBean.bindPhone;
            } else if ("1".equals(settingBean.isSetPayPassword) && CollectionUtils.isEmpty(settingBean.bindPhone)) {
                //已设置支付密码，但未绑定手机号
                status = 3;
                phone = settingBean.bindPhone;
            } else {
                status = 1;
            }
            // requestCode is forwarded unchanged: 100 from the input dialog, 101 from the set
            // prompt.
            SetPayPwdActivity.startForResult(activity, requestCode, status, phone, SetPayPwdActivity.FROM_SUBMIT_KEY);
        }
    }
}
