package com.rt.market.fresh.application;

import com.rt.market.fresh.common.bean.FMNetConfig;

import java.lang.reflect.Field;
import java.util.Locale;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.PreferenceStore;

/**
 * The server environment and where its net config comes from. Every environment's server is on
 * this machine: http://127.0.0.1:&lt;fresh.server.port, default 18080&gt;/&lt;environment&gt;.
 */
public class AppConfig {

    /** The environment this build is for (system property fresh.environment overrides it). */
    public static final String environment = System.getProperty("fresh.environment", com.rt.market.fresh.AppConfig.ENVIRONMENT);
    /** The environment whose server is used; ChangeEnvironmentActivity switches it. */
    public static String currentEnv = environment;

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    private AppConfig() {
    }

    /** The current environment's server address. */
    String serverAddress() {
        return "http://127.0.0.1:" + Integer.getInteger("fresh.server.port", 18080) + "/"
                + currentEnv.toLowerCase(Locale.US);
    }

    /**
     * Fetches the net config of the current environment, then the token; callback hears when both
     * are done, the fallback standing in for a config that could not be had.
     */
    public void loadConfig(RequestCallback callback) {
        String env = PreferenceStore.getInstance().getString("CURRENT_EVN");
        if (!CollectionUtils.isEmpty(env)) {
            currentEnv = env;
        }
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(serverAddress() + "/netConfig");
        builder.setResponseClass(FMNetConfig.class);
        builder.setCallback(new NetConfigCallback(this, callback));
        builder.build().execute();
    }

    /** Builds every endpoint as serverAddress()/name. */
    public void applyFallback() {
        FMNetConfig netConfig = new FMNetConfig();
        netConfig.wirelessAPI = new FMNetConfig.WirelessAPI();
        for (Field field : FMNetConfig.WirelessAPI.class.getFields()) {
            try {
                field.set(netConfig.wirelessAPI, serverAddress() + "/" + field.getName());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        AppContext.setNetConfig(netConfig);
    }
}
