/*
 * Receives the logout reply for ChangeEnvironmentActivity. On success with a non-empty
 * LoginOutBean, it hands ClearCacheTask and LoginOutNavigateCallback to the task executor. On
 * failure it dismisses the loading dialog and shows any error text in a toast.
 */
package com.rt.market.fresh.common.activity;

import com.rt.market.fresh.center.bean.LoginOutBean;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.executor.TaskExecutor;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class LoginOutCallback extends RequestCallback {
    final ChangeEnvironmentActivity activity;

    LoginOutCallback(ChangeEnvironmentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSucceed(int what, Object result) {
        // The result is cast to LoginOutBean, the response class set on the request builder.
        onLoginOutSucceed(what, (LoginOutBean) result);
    }

    public void onLoginOutSucceed(int what, LoginOutBean loginOutBean) {
        super.onSucceed(what, loginOutBean);
        // With an empty bean, nothing further runs from this callback.
        if (!CollectionUtils.isEmpty(loginOutBean)) {
            TaskExecutor.getInstance().execute(new ClearCacheTask(this, loginOutBean),new LoginOutNavigateCallback(this));
        }
    }

    @Override
    public void onFailed(int what, int error, String errorString) {
        super.onFailed(what, error, errorString);
        // The switch stops here: the dialog goes and the screen stays for another try.
        LoadingDialogManager.getInstance().dismissFor(activity,true);
        if(!CollectionUtils.isEmpty(errorString)){
            ToastUtils.show(errorString);
        }
    }
}
