/*
 * Umeng auth listener handed to the WeChat handler in WXEntryActivity's share mode. All four
 * callbacks have empty bodies, so start, completion, error and cancel events are received but
 * cause no action.
 */
package com.rt.market.fresh.wxapi;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WXUmengAuthListener implements UMAuthListener {
    final WXEntryActivity activity;

    WXUmengAuthListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {

    }

}
