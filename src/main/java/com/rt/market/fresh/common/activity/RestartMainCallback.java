/*
 * Final step of the environment switch, called when the configuration reload succeeds. It
 * dismisses the loading dialog, opens MainActivity with the force_refresh extra and closes
 * ChangeEnvironmentActivity.
 */
package com.rt.market.fresh.common.activity;

import android.content.Intent;

import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.home.activity.MainActivity;

import lib.core.http.RequestCallback;
import lib.core.util.AppHolder;
import lib.core.util.ToastUtils;

class RestartMainCallback extends RequestCallback {
    private final LoginOutNavigateCallback parent;

    RestartMainCallback(LoginOutNavigateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSucceed(int what, Object result) {
        super.onSucceed(what, result);
        // The activity is reached through LoginOutNavigateCallback and then LoginOutCallback. Only
        // success is handled in this class.
        LoadingDialogManager.getInstance().dismissFor(parent.callback.activity,true);
        Intent intent = new Intent(AppHolder.getContext(), MainActivity.class);
        intent.putExtra("force_refresh", MainActivity.FORCE_REFRESH_YES);
        parent.callback.activity.startActivity(intent);
        parent.callback.activity.finish();
        ToastUtils.show("切换完毕，累死我了。。。");
    }
}
