/*
 * Drives WeChat sign-in. A manager built once from manifest meta-data sends an authorization
 * request through the WeChat SDK, and an authorization code is exchanged for an access record by
 * an HTTP GET to the WeChat server. init() must run before any method that uses mApi, including
 * exists(). The SDK's replies reach the app through handleIntent, which passes them to the
 * caller's IWXAPIEventHandler. getWeiXinToken delivers the exchanged record to an AuthWeiXinIble
 * callback. mIsLogin is shared state: login sets it, and cancelLogin or getWeiXinToken clears it.
 */
package com.rt.market.fresh.common.umeng;

import android.content.Intent;

import com.rt.market.fresh.application.ApiRequest;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lib.core.http.Request;
import lib.core.http.RequestCallback;
import lib.core.util.AppHolder;
import lib.core.util.JsonParser;

public class LibMgrOfAuthWeiXin {

    public static final String TAG = LibMgrOfAuthWeiXin.class.getName();

    public static final int ERROR_FAIL = -1;

    private IWXAPI mApi;

    private String mAppId;

    private String mSecret;

    private boolean mIsLogin;

    /**
     * WeChat's server: a setting (system property fresh.weixin.server), by default WeChat's own.
     */
    private static final String WEIXIN_SERVER = System.getProperty("fresh.weixin.server", "https://api.weixin.qq.com");
    private static final String ACTION_GET_USER_INFO = WEIXIN_SERVER + "/sns/userinfo";
    private static final String APP_URL_WEIXIN_AUTH = WEIXIN_SERVER + "/sns/oauth2/access_token";
    private static final String APP_URL_WEIXIN_GET_USER_INFO_BY_UNION_ID = WEIXIN_SERVER + "/cgi-bin/user/info?access_token=ACCESS_TOKEN&openid=OPENID&lang=zh_CN";

    /**
     * Same holder idiom: one shared instance, created on the first getInstance call.
     */
    private static class WeiXinHolder {
        private static final LibMgrOfAuthWeiXin mgr = new LibMgrOfAuthWeiXin();
    }

    public static LibMgrOfAuthWeiXin getInstance() {
        return WeiXinHolder.mgr;
    }

    public IWXAPI getIWXAPI() {
        return mApi;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getSecret() {
        return mSecret;
    }

    public boolean isLogin() {
        return mIsLogin;
    }

    public void cancelLogin() {
        mIsLogin = false;
    }

    /**
     * Overwrites the id, the secret and the client each time it is called; values missing from
     * meta-data are passed through as read.
     */
    public void init() {
        mAppId = AppHolder.getInstance().getMetaData("WEIXIN_APPID");
        mSecret = AppHolder.getInstance().getMetaData("WEIXIN_APPSECRET");
        mApi = WXAPIFactory.createWXAPI(AppHolder.getContext(), mAppId, false);
        mApi.registerApp(mAppId);
    }

    /**
     * True only when WeChat is installed and its supported API level is at least the SDK's
     * minimum. It throws NullPointerException if init() has not run.
     */
    public boolean exists() {
        return mApi.isWXAppInstalled() && mApi.getWXAppSupportAPI() >= Build.MIN_SDK_INT;
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        mApi.handleIntent(intent, eventHandler);
    }

    /**
     * Only sends the request; the outcome comes back later through handleIntent rather than as a
     * return value.
     */
    public void login() {
        mIsLogin = true;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        mApi.sendReq(req);
    }

    /**
     * Sends a separate authorization request with its own scope and state; unlike login, it leaves
     * mIsLogin unchanged.
     */
    public void getToken() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "post_timeline";
        req.state = "none";
        mApi.sendReq(req);
    }

    /**
     * Packs a token and an openid into a new map under the parameter names used in the WeChat
     * query strings; nothing is sent.
     */
    public Map<String, String> getUser(String token, String openid) {
        Map<String, String> user = new HashMap<String, String>();
        user.put("access_token", token);
        user.put("openid", openid);
        return user;
    }

    /**
     * With appid a, secret s and code c, the result is the token endpoint plus appid=a, secret=s,
     * code=c and grant_type=authorization_code. These are joined in HashMap iteration order, so
     * the parameter order is not fixed.
     */
    public String getWeiXinTokenUrl(String code, String appID, String appSecret) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", appID);
        params.put("secret", appSecret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");

        String url = getGenerateUrl(APP_URL_WEIXIN_AUTH, params);
        return url;
    }

    /**
     * Clears mIsLogin before the request starts, so a login counts as finished once its code is
     * being exchanged. synchronized serializes calls on the shared instance while the request is
     * built and started.
     */
    public synchronized void getWeiXinToken(String code, final AuthWeiXinIble ible) {
        mIsLogin = false;
        String url = getWeiXinTokenUrl(code, mAppId, mSecret);
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(url);
        builder.setRequestMethod(Request.METHOD_GET);
        builder.setCallback(new RequestCallback() {
            @Override
            public void onRequestStart(int requestCode) {

            }

            @Override
            public void onResponseFinish(int requestCode) {

            }

            @Override
            public void onProgress(long current, long total, boolean isUploading) {

            }

            @Override
            public void onSucceed(int requestCode, Object result) {
                String json = result.toString();
                AuthWeiXinAccess access = JsonParser.getInstance().fromJson(json, AuthWeiXinAccess.class);
                if (ible != null) {
                    // A null parse result is reported as ERROR_FAIL; with a null callback the
                    // outcome is dropped silently.
                    if (access != null) {
                        ible.onSuccessGetAccess(access);
                    } else {
                        ible.onError("json convert error", ERROR_FAIL);
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, int error, String errorMsg, Object xRequestId) {
                if (ible != null) {
                    // Unlike the success path, the request's own error code is passed through as
                    // errorCode.
                    ible.onError(errorMsg, error);
                }
            }
        });
        builder.build().execute();
    }

    /**
     * get generate url
     */
    private String getGenerateUrl(String url, Map<String, String> maps) {
        // Appends each entry as name=value joined by &, after stripping quotes and backslashes
        // from the value. It then escapes four characters across the whole URL and undoes the
        // escaped quotes next to square brackets. An empty or null map yields the base URL with no
        // ?, and a null value throws NullPointerException in removeSpecialCharacter.
        StringBuilder sb = new StringBuilder(url);
        if (maps != null && maps.size() > 0) {
            sb.append("?");
            Iterator<Map.Entry<String, String>> it = maps.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String name = entry.getKey();
                String value = entry.getValue();
                value = removeSpecialCharacter(value);
                sb.append(name).append('=').append(value);
                if (it.hasNext()) {
                    sb.append('&');
                }
            }
        }
        String str = sb.toString();
        str = urlEncode(str);
        // Example: %22[1,2]%22 becomes [1,2]. These two steps touch only quotes that sit next to
        // brackets.
        if (str.contains("%22[")) {
            str = str.replace("%22[", "[");
        }
        if (str.contains("]%22")) {
            str = str.replace("]%22", "]");
        }
        return str;
    }

    /**
     * Escapes only the double quote, the two braces and the space; characters such as &, = or
     * non-ASCII text are left as they are.
     */
    private String urlEncode(String str) {
        str = str.replace("\"", "%22");
        str = str.replace("{", "%7B");
        str = str.replace("}", "%7D");
        str = str.replace(" ", "%20");
        return str;
    }

    /**
     * Order matters: quotes wrapping objects and arrays go first, then ]\" and lastly every
     * backslash. Example: "{\"k\":1}" becomes {\"k\":1} after the first two steps and {"k":1}
     * after the last.
     */
    private String removeSpecialCharacter(String str) {
        str = str.replace("\"{", "{");
        str = str.replace("}\"", "}");
        str = str.replace("\"[", "[");
        str = str.replace("]\"", "]");
        // Runs before backslash removal; done afterwards it would leave a stray quote, because the
        // ]" rule above has already run.
        str = str.replace("]\\\"", "]");
        str = str.replace("\\", "");
        return str;
    }

    /**
     * No-op adapter, so callers can override only the callback they need.
     */
    public static class AuthWeiXinImpl implements AuthWeiXinIble {

        @Override
        public void onSuccessGetAccess(AuthWeiXinAccess access) {

        }

        @Override
        public void onError(String error, int errorCode) {

        }
    }

    public interface AuthWeiXinIble {

        void onSuccessGetAccess(AuthWeiXinAccess access);

        void onError(String error, int errorCode);
    }

}
