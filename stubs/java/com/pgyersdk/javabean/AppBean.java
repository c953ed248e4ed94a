// Stand-in for Pgyer's com.pgyersdk.javabean.AppBean: a published build of the app.
package com.pgyersdk.javabean;

public class AppBean {
    String versionCode;
    String versionName;
    String downloadURL;

    public AppBean(String versionCode, String versionName, String downloadURL) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.downloadURL = downloadURL;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
