/*
 * Handles the settings loaded by checkPayPasswordStatus. An isSetPayPassword of "1" opens the
 * input dialog in its plain mode, and any other value opens the set-password prompt with its
 * default hint. Null settings do nothing.
 */
package com.rt.market.fresh.order.activity;

import com.rt.market.fresh.center.bean.SettingBean;
import lib.core.http.RequestCallback;

class SettingCallback extends RequestCallback {
    final BasePayActivity activity;

    SettingCallback(BasePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int flowId, Object object) {
        onSettingLoaded(flowId, (SettingBean) object);
    }

    public void onSettingLoaded(int id, SettingBean settingBean) {
        super.onSucceed(id, settingBean);
        if (null != settingBean) {
            if ("1".equals(settingBean.isSetPayPassword)) {
                activity.showInputPasswordDialog(0, null);
            } else {
                activity.showSetPasswordDialog("");
            }
        }
    }
}
