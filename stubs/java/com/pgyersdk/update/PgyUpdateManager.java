// Stand-in for Pgyer's com.pgyersdk.update.PgyUpdateManager (update service): no build is
// published here, so a check always answers no update, at once; nothing stays registered.
package com.pgyersdk.update;

import android.app.Activity;

public class PgyUpdateManager {

    public static void register(Activity activity, String appId, UpdateManagerListener updateListener) {
        if (updateListener != null) {
            updateListener.onNoUpdateAvailable();
        }
    }

    public static void unregister() {
    }
}
