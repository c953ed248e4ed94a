// Stand-in for Pgyer's com.pgyersdk.update.UpdateManagerListener: told by PgyUpdateManager whether
// a newer build is published; its helpers read the build from the reply and fetch it.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    /**
     * The build in a reply {"data": {"versionCode", "versionName", "downloadURL"}}; empty fields
     * when the reply can't be read.
     */
    public static AppBean getAppBeanFromString(String result) {
        try {
            JSONObject data = new JSONObject(result).optJSONObject("data");
            if (data != null) {
                return new AppBean(data.optString("versionCode"), data.optString("versionName"), data.optString("downloadURL"));
            }
        } catch (JSONException e) {
            // an unreadable reply gives an empty build
        }
        return new AppBean("", "", "");
    }

    /**
     * Opens the build's download address.
     */
    public static void startDownloadTask(Activity activity, String downloadURL) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)));
    }
}
