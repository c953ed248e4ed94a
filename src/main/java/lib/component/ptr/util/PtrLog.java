/*
 * Writes a warning under the shared PullToRefresh tag that names a deprecated attribute and the
 * attribute that replaces it.
 */
package lib.component.ptr.util;

import android.util.Log;

public class PtrLog {

    static final String TAG = "PullToRefresh";

    public static void logDeprecatedAttr(String deprecatedAttr, String newAttr) {
        Log.w(TAG, "You're using the deprecated " + deprecatedAttr + " attr, please switch over to "
                        + newAttr);
    }
}
