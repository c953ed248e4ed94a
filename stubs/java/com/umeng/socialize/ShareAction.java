// Stand-in for Umeng share's com.umeng.socialize.ShareAction: hands the text and web card to the
// platform's app on this device (an ACTION_SEND to its package; SMS opens the message composer)
// and reports to the listener: onResult once handed over, onError with Umeng's "app not
// installed" (2008) message when the platform's app isn't installed or no app takes it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    static final String NOT_INSTALLED = "错误码：2008 错误信息：没有安装应用";

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text = "";
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Intent intent;
        if (platform == SHARE_MEDIA.SMS) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", text);
        } else {
            if (!installed(platform.getAppPackage())) {
                if (listener != null) {
                    listener.onError(platform, new Throwable(NOT_INSTALLED));
                }
                return;
            }
            intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(platform.getAppPackage());
            intent.setType("text/plain");
            String card = web == null ? "" : web.toString();
            intent.putExtra(Intent.EXTRA_TEXT, text == null || text.length() == 0 ? card : text + "\n" + card);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, new Throwable(NOT_INSTALLED));
            }
            return;
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }

    private boolean installed(String packageName) {
        try {
            activity.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
