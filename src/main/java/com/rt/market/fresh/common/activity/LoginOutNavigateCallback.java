/*
 * Runs after ClearCacheTask finishes. It clears the AppContext instance, then reloads the app
 * configuration with RestartMainCallback, which reaches the activity through this object's
 * callback field.
 */
package com.rt.market.fresh.common.activity;

import com.rt.market.fresh.application.AppConfig;
import com.rt.market.fresh.application.AppContext;

import lib.core.task.TaskCallback;

class LoginOutNavigateCallback implements TaskCallback {
    final LoginOutCallback callback;

    LoginOutNavigateCallback(LoginOutCallback callback){
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        AppContext.setInstance(null);
        AppConfig.getInstance().loadConfig(new RestartMainCallback(this));
    }
}
