// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI: the share service's entry point,
// holding the WeChat handler.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMWXHandler;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final UMWXHandler wxHandler = new UMWXHandler();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Results of platform screens: ShareAction reports when it hands the share over, so none is
     * waited for here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The WeChat handler for WEIXIN and WEIXIN_CIRCLE, null for other platforms. */
    public UMWXHandler getHandler(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE ? wxHandler : null;
    }
}
