/*
 * Handles the reply to a logout request sent from the set-login-password screen. A loading dialog
 * appears when the request starts and is dismissed when the response finishes. A non-empty result
 * logs the activity out with the returned token, opens the main screen's center section and closes
 * the activity. A failure toasts its message.
 */
package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.center.bean.LoginOutBean;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.home.activity.MainActivity;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;
import lib.core.util.CollectionUtils;

class LoginOutCallback extends RequestCallback {
    final SetLoginPwdActivity activity;

    LoginOutCallback(SetLoginPwdActivity setLoginPwdActivity) {
        super();
        this.activity = setLoginPwdActivity;
    }

    @Override
    public final void onSucceed(int requestId, Object object) {
        handleLoginOut(requestId, ((LoginOutBean) object));
    }

    @Override
    public final void onRequestStart(int requestId) {
        super.onRequestStart(requestId);
        LoadingDialogManager.getInstance().show(this.activity, 0);
    }

    public void handleLoginOut(int requestId, LoginOutBean bean) {
        super.onSucceed(requestId, bean);
        // An empty bean does nothing, so the user stays on the current screen, and
        // onResponseFinish still clears the dialog.
        if (!CollectionUtils.isEmpty(bean)) {
            this.activity.logout(bean.token);
            MainActivity.launchCenter(this.activity);
            this.activity.finish();
        }
    }

    @Override
    public final void onFailed(int requestId, int errorCode, String errorMsg) {
        super.onFailed(requestId, errorCode, errorMsg);
        // An empty error message produces no toast.
        if (!CollectionUtils.isEmpty(errorMsg)) {
            ToastUtils.show(errorMsg);
        }
    }

    @Override
    public final void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        LoadingDialogManager.getInstance().dismissFor(this.activity, false);
    }
}
