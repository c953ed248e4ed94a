// Stand-in for Umeng share's com.umeng.socialize.handler.UMWXHandler: joins Umeng to the WeChat
// open SDK (the real, served one): makes the IWXAPI for the registered app id and turns WeChat's
// sign-in replies into UMAuthListener calls.
package com.umeng.socialize.handler;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMWXHandler {
    /** The action reported with a sign-in. */
    static final int ACTION_AUTHORIZE = 0;

    private IWXAPI api;
    private UMAuthListener authListener;

    private final IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
        }

        // Only sign-in replies reach a listener here, and replies to WeChat shares are dropped;
        // Umeng's handler passes those on to the share listener.
        @Override
        public void onResp(BaseResp resp) {
            if (!(resp instanceof SendAuth.Resp) || authListener == null) {
                return;
            }
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Only WeChat's sign-in code is reported; Umeng trades that code with WeChat and
                // reports the token fields instead.
                Map<String, String> data = new HashMap<String, String>();
                data.put("code", ((SendAuth.Resp) resp).code);
                authListener.onComplete(SHARE_MEDIA.WEIXIN, ACTION_AUTHORIZE, data);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                authListener.onCancel(SHARE_MEDIA.WEIXIN, ACTION_AUTHORIZE);
            } else {
                authListener.onError(SHARE_MEDIA.WEIXIN, ACTION_AUTHORIZE, new Throwable(resp.errStr));
            }
        }
    };

    public void onCreate(Context context, PlatformConfig.Platform platform) {
        api = WXAPIFactory.createWXAPI(context, platform == null ? null : platform.appId);
    }

    public void setAuthListener(UMAuthListener listener) {
        this.authListener = listener;
    }

    public IWXAPI getWXApi() {
        return api;
    }

    public IWXAPIEventHandler getWXEventHandler() {
        return eventHandler;
    }
}
