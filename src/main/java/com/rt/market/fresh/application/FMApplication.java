/*
 * Application class. It installs MultiDex as the base context attaches. When the base class calls
 * initLibraries, it turns the debug flag off and starts the storage, share and analytics managers.
 */
package com.rt.market.fresh.application;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.rt.market.fresh.common.storage.FMModules;
import com.rt.market.fresh.common.storage.RealmManager;
import com.rt.market.fresh.common.umeng.LibMgrOfUMAnalytics;
import com.rt.market.fresh.common.umeng.LibMgrOfUMShare;

import lib.core.BaseApplication;

public class FMApplication extends BaseApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after super.attachBaseContext, so classes in secondary dex files can be
        // loaded before other start-up code needs them.
        MultiDex.install(this);
    }

    @Override
    protected void initLibraries() {
        super.initLibraries();
        AppSettings.setDebugMode(false);
        RealmManager.getInstance().init(getBaseContext(), null, 1L, null, new FMModules());
        LibMgrOfUMShare.getInstance().initInApp(this);
        LibMgrOfUMAnalytics.getInstance();
    }
}
