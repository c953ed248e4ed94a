// Stand-in for Umeng share's com.umeng.socialize.PlatformConfig: the app id the app
// registers for each platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, Platform> PLATFORMS = new EnumMap<SHARE_MEDIA, Platform>(SHARE_MEDIA.class);

    /**
     * Only the app id is kept, and the secrets, key and redirect address are dropped; Umeng's own
     * platform configs keep those as well.
     */
    public static class Platform {
        public final String appId;

        Platform(String appId) {
            this.appId = appId;
        }
    }

    public static void setWeixin(String appId, String appSecret) {
        PLATFORMS.put(SHARE_MEDIA.WEIXIN, new Platform(appId));
        PLATFORMS.put(SHARE_MEDIA.WEIXIN_CIRCLE, new Platform(appId));
    }

    public static void setQQZone(String appId, String appKey) {
        PLATFORMS.put(SHARE_MEDIA.QQ, new Platform(appId));
        PLATFORMS.put(SHARE_MEDIA.QZONE, new Platform(appId));
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        PLATFORMS.put(SHARE_MEDIA.SINA, new Platform(appKey));
    }

    /** The platform registered for media, null when none was. */
    public static Platform getPlatform(SHARE_MEDIA media) {
        return PLATFORMS.get(media);
    }
}
