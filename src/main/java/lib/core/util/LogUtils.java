/*
 * Static Logcat helpers at debug and error level, using the shared tag unless one is passed.
 */
package lib.core.util;

import android.util.Log;

/**
 * Logcat output under a common tag, or the caller's tag.
 */
public class LogUtils {

    private static final String TAG = "lib.core";

    private LogUtils() {
    }

    public static void d(String message) {
        // A null message is logged as the text null through String.valueOf.
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
