// Stand-in for Umeng share's com.umeng.socialize.PlatformConfig: the app id and secret the app
// registers for each platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, Platform> PLATFORMS = new EnumMap<SHARE_MEDIA, Platform>(SHARE_MEDIA.class);

    public static class Platform {
        public final SHARE_MEDIA media;
        public final String appId;
        public final String appkey;
        public final String redirectUrl;

        Platform(SHARE_MEDIA media, String appId, String appkey, String redirectUrl) {
            this.media = media;
            this.appId = appId;
            this.appkey = appkey;
            this.redirectUrl = redirectUrl;
        }
    }

    public static void setWeixin(String appId, String appSecret) {
        PLATFORMS.put(SHARE_MEDIA.WEIXIN, new Platform(SHARE_MEDIA.WEIXIN, appId, appSecret, null));
        PLATFORMS.put(SHARE_MEDIA.WEIXIN_CIRCLE, new Platform(SHARE_MEDIA.WEIXIN_CIRCLE, appId, appSecret, null));
    }

    public static void setQQZone(String appId, String appKey) {
        PLATFORMS.put(SHARE_MEDIA.QQ, new Platform(SHARE_MEDIA.QQ, appId, appKey, null));
        PLATFORMS.put(SHARE_MEDIA.QZONE, new Platform(SHARE_MEDIA.QZONE, appId, appKey, null));
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        PLATFORMS.put(SHARE_MEDIA.SINA, new Platform(SHARE_MEDIA.SINA, appKey, appSecret, redirectUrl));
    }

    /** The platform registered for media, null when none was. */
    public static Platform getPlatform(SHARE_MEDIA media) {
        return PLATFORMS.get(media);
    }
}
