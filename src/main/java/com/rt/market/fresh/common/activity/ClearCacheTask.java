/*
 * Background task that runs after a successful logout during an environment switch. It resets the
 * session account with the token from the logout reply and clears the session cache. It deletes
 * the image, HTTP and general cache directories and the track log folder, then resets the stored
 * location and shop state. It returns null, and LoginOutNavigateCallback does not use that result.
 */
package com.rt.market.fresh.common.activity;

import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.application.AppSettings;
import com.rt.market.fresh.center.bean.LoginOutBean;
import com.rt.market.fresh.common.LocationManager2;

import java.io.File;

import lib.core.task.Task;
import lib.core.util.StorageConfig;

class ClearCacheTask implements Task {
    private final LoginOutCallback callback;
    private final LoginOutBean bean;

    ClearCacheTask(LoginOutCallback callback, LoginOutBean bean){
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public Object doInBackground() {
        AppSession.getInstance().resetAccount(bean.token);
        AppSession.getInstance().clearCache();
        StorageConfig.getInstance().deleteFile(new File(AppSettings.imageCachePath));
        StorageConfig.getInstance().deleteFile(new File(AppSettings.httpCachePath));
        StorageConfig.getInstance().deleteFile(new File(AppSettings.cacheDirPath));
        StorageConfig.getInstance().deleteFile(new File(AppSettings.logPath + "/track"));
        LocationManager2.getInstance().resetAddress();
        LocationManager2.getInstance().resetShop();
        LocationManager2.getInstance().gpsAddress = null;
        LocationManager2.getInstance().gpsAddressId = null;
        LocationManager2.getInstance().clearAddressId();
        LocationManager2.getInstance().resetGd();
        // The display address is replaced by placeholder text instead of being left null.
        LocationManager2.getInstance().displayAddress = "正在定位中...";
        return null;
    }
}
