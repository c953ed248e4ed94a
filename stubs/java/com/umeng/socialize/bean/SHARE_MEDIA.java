// Stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA: the platforms the app shares to
// or signs in with, with the package of each platform's own app (none for SMS).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo"),
    SMS(null);

    final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** Package of the platform's app, null when the platform needs none. */
    public String getAppPackage() {
        return appPackage;
    }
}
