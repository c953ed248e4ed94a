package com.rt.market.fresh.common.umeng;

import android.content.Context;

import com.umeng.b.g_2;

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

    public void init() {
        g_2.e(true);
        g_2.a(mContext, g_2.a_2.E_UM_NORMAL);
        g_2.d(false);
        // Only applied below Android API level 14
        if (ProcessUtils.getInstance().getSdkVersion() < 14) {
            g_2.b(false);
        }
    }

    public void onPause() {
        g_2.a(mContext);
    }

    public void onResume() {
        g_2.b(mContext);
    }
}
