/*
 * Configures Umeng analytics through a lazily created shared instance and forwards pause and
 * resume events to MobclickAgent. The constructor captures the application context and applies the
 * settings, so the first getInstance call configures the SDK.
 */
package com.rt.market.fresh.common.umeng;

import android.content.Context;
import android.os.Build;

import com.umeng.analytics.MobclickAgent;

import lib.core.util.AppHolder;
import lib.core.util.ProcessUtils;

public class LibMgrOfUMAnalytics {

    public static final String TAG = LibMgrOfUMAnalytics.class.getSimpleName();

    private static final String PREFERENCE_TAG = "FN_PRE_UM_ANALYZE";

    private Context mContext;

    private static LibMgrOfUMAnalytics INSTANCE;

    public static LibMgrOfUMAnalytics getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LibMgrOfUMAnalytics();
        }
        return INSTANCE;
    }

    public LibMgrOfUMAnalytics() {
        mContext = AppHolder.getContext();
        init();
    }

    /**
     * Turns on uncaught-exception capture, selects the normal scenario and disables debug output;
     * calling it again reapplies the same settings.
     */
    public void init() {
        MobclickAgent.setCatchUncaughtExceptions(true);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setDebugMode(false);
        // Only applied below Android API level 14
        if (ProcessUtils.getInstance().getSdkVersion() < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            MobclickAgent.openActivityDurationTrack(false);
        }
    }

    /**
     * Both forwarding calls use the application context captured at construction, not an Activity.
     */
    public void onPause() {
        MobclickAgent.onPause(mContext);
    }

    public void onResume() {
        MobclickAgent.onResume(mContext);
    }
}
