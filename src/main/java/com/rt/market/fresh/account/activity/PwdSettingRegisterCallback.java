/*
 * Handles the registration reply in PwdSettingActivity, with the loading dialog shown for the
 * request. A non-null RegisterBean saves the guid, the token, login mode 1 and the username to
 * AppSession, the username both as last login name and as bound phone. It then opens the main
 * center page unless the flow came from the shop cart, and reports success through
 * handleSetResult. A failure only shows errMsg.
 */
package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.account.bean.RegisterBean;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.home.activity.MainActivity;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class PwdSettingRegisterCallback extends lib.core.http.RequestCallback {

    final PwdSettingActivity activity;

    PwdSettingRegisterCallback(PwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(int requestId, int errcode, String errMsg, Object object) {
        // The four-argument onFailed keeps the failure body; it is cast to RegisterBean, but
        // handleRegisterFailed does not read it.
        handleRegisterFailed(requestId,  errcode, errMsg, (RegisterBean)object);
    }

    @Override
    public void onSucceed(int requestId, Object object) {
        handleRegisterSucceed(requestId,  (RegisterBean)object);
    }

    @Override
    public void onRequestStart(int requestId) {
        super.onRequestStart(requestId);
        LoadingDialogManager.getInstance().show(activity, 0);
    }

    @Override
    public void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
    }

    public void handleRegisterSucceed(int requestId, RegisterBean bean) {
        super.onSucceed(requestId, bean);
        // A null bean on success does nothing: no session data, no navigation and no result.
        if (bean != null) {
            AppSession.getInstance().setGuid(bean.memGuid);
            AppSession.getInstance().setToken(bean.token);
            AppSession.getInstance().setLastLoginMode(1);
            AppSession.getInstance().setLastLoginUsername(activity.username);
            // The same username value is also recorded as the bound phone.
            AppSession.getInstance().setBindPhone(activity.username);
            // With fromWhere equal to FROM_SHOP_CART the center page is skipped and only the
            // result is set.
            if(!LoginActivity.FROM_SHOP_CART.equals(activity.fromWhere)) {
                MainActivity.launchCenter(activity);
            }
            activity.handleSetResult(true);
        }
    }

    public void handleRegisterFailed(int requestId, int errcode, String errMsg, RegisterBean object) {
        if (!CollectionUtils.isEmpty(errMsg)) {
            ToastUtils.show(errMsg);
        }
    }
}
