/*
 * Receives the WeChat token result for WXEntryActivity. A non-null access hands its openid and
 * unionid to onAuthed, which starts the server login. Any error goes to cancelAndFinish.
 */
package com.rt.market.fresh.wxapi;

import com.rt.market.fresh.common.umeng.AuthWeiXinAccess;
import com.rt.market.fresh.common.umeng.LibMgrOfAuthWeiXin;

class WXAuthCallback extends LibMgrOfAuthWeiXin.AuthWeiXinImpl {
    final WXEntryActivity activity;

    WXAuthCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessGetAccess(AuthWeiXinAccess access) {
        if (access != null) {
            activity.onAuthed(access.openid, access.unionid);
        }
    }

    @Override
    public void onError(String msg, int code) {
        activity.cancelAndFinish();
    }
}
