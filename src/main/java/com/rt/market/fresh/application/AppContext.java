package com.rt.market.fresh.application;

import com.rt.market.fresh.common.bean.FMNetConfig;

/**
 * The server's endpoints in use (wirelessAPI), from the net config AppConfig loads.
 */
public class AppContext {

    private static AppContext instance;

    public FMNetConfig.WirelessAPI wirelessAPI = new FMNetConfig.WirelessAPI();
    private boolean ready;

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    /** Null drops the endpoints, so the next getInstance starts unready. */
    public static synchronized void setInstance(AppContext appContext) {
        instance = appContext;
    }

    public static void setNetConfig(FMNetConfig netConfig) {
        getInstance().wirelessAPI = netConfig.wirelessAPI;
        getInstance().ready = true;
    }

    /** True once a net config (or the fallback) is in place. */
    public static synchronized boolean isReady() {
        return instance != null && instance.ready;
    }
}
