package lib.core.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Holds the Application context set by BaseApplication, with small helpers that need it: manifest
 * meta-data, version, foreground state, soft keyboard and the phone dialer.
 */
public class AppHolder {

    private static final AppHolder INSTANCE = new AppHolder();

    private static Context context;

    /** Activities between onStart and onStop, counted once setContext gets the Application. */
    private int startedActivities;

    /** The activity last resumed, until it is destroyed: the screen the user is on. */
    private Activity resumedActivity;

    private AppHolder() {
    }

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return context;
    }

    public void setContext(Context appContext) {
        context = appContext;
        startedActivities = 0;
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new StartedCounter());
        }
    }

    /**
     * True when no activity of the app is started (all are stopped or none exist).
     */
    public boolean isBackground() {
        return startedActivities <= 0;
    }

    public Activity getResumedActivity() {
        return resumedActivity;
    }

    /**
     * Reads a string meta-data value of the application from the manifest, or null when absent.
     */
    public String getMetaData(String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Name of the server environment the app runs against: the one chosen on the environment
     * screen (stored under CURRENT_EVN), else "Online".
     */
    public String getEnvName() {
        return PreferenceStore.getInstance().getString("CURRENT_EVN", "Online");
    }

    public void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard held by the activity's focused view, if any.
     */
    public void hideSoftInput(Activity activity) {
        View focused = activity == null ? null : activity.getCurrentFocus();
        if (focused != null) {
            hideSoftInput(focused);
        }
    }

    public void requestFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public void callPhone(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private class StartedCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumedActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (resumedActivity == activity) {
                resumedActivity = null;
            }
        }
    }
}
