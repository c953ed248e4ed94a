/*
 * Drives QQ sign-in through the Tencent SDK and turns its result into an access record plus a
 * unionid for one caller-supplied callback. init() must run first: it reads the app id and key
 * from manifest meta-data and creates the SDK client and the listener. login() stores the callback
 * and starts the SDK flow, and the hosting activity must pass its results to onActivityResult,
 * which hands matching ones to the listener. The listener parses the token and then makes a GET to
 * the QQ server for the unionid, so success reaches the callback only after that second request.
 * The callback field is shared by every step and replaced on each login.
 */
package com.rt.market.fresh.common.umeng;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.rt.market.fresh.application.ApiRequest;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import lib.core.http.Request;
import lib.core.http.RequestCallback;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.JsonParser;
import lib.core.util.LogUtils;

import org.json.JSONObject;

public class LibMgrOfAuthTencent {

    public static final String TAG = LibMgrOfAuthTencent.class.getName();

    public static final int ERROR_FAIL = -1;

    public static final int ERROR_CANCEL = -2;

    /**
     * QQ's server: a setting (system property fresh.qq.server), by default QQ's own.
     */
    private static final String QQ_SERVER = System.getProperty("fresh.qq.server", "https://graph.qq.com");

    private String appId;

    private String appKey;

    private Tencent tencent;
    private LoginListener mListener;
    AuthTencentIble authTencentIble;

    /**
     * Holder class: the single manager is built when getInstance first touches this class, relying
     * on JVM class initialization rather than locking.
     */
    private static class TencentHolder {
        private static final LibMgrOfAuthTencent mgr = new LibMgrOfAuthTencent();
    }

    public static LibMgrOfAuthTencent getInstance() {
        return TencentHolder.mgr;
    }

    /**
     * Must run before login, logout or onActivityResult, because they dereference tencent and
     * mListener. Missing meta-data leaves appId as it was read, and the SDK client is still
     * created with it. For example, a configured id of qq12345 becomes 12345.
     */
    public void init() {
        String originId = AppHolder.getInstance().getMetaData("TENCENT_APPID");
        String originKey = AppHolder.getInstance().getMetaData("TENCENT_APPKEY");

        // The configured app id may carry a "qq" prefix, which the SDK does not expect
        if (CollectionUtils.isEmpty(originId) || CollectionUtils.isEmpty(originKey)) {
            appId = originId;
        } else if (originId.startsWith("qq")) {
            appId = originId.replace("qq", "");
        } else {
            appId = originId;
        }
        appKey = originKey;
        tencent = Tencent.createInstance(appId, AppHolder.getContext());
        mListener = new LoginListener();
    }

    /**
     * A non-OK result or missing data is reported to the callback as a cancel (isCancel true,
     * ERROR_CANCEL) and never reaches the SDK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            if (authTencentIble != null) {
                authTencentIble.onError(true, "operation cancel", ERROR_CANCEL);
            }
            return;
        }
        // Only the two request codes below are forwarded to the SDK; any other code is ignored
        // without a callback.
        switch (requestCode) {
            case 11101:
            case 10102:
                Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
                break;
        }
    }

    /**
     * Detects QQ by asking PackageManager for its package; NameNotFoundException means it is not
     * installed. It does not depend on init().
     */
    public boolean exists() {
        boolean tencentQQExists = false;
        try {
            AppHolder.getContext().getPackageManager().getApplicationInfo("com.tencent.mobileqq", 0);
            tencentQQExists = true;
        } catch (PackageManager.NameNotFoundException e) {
            tencentQQExists = false;
        }
        return tencentQQExists;
    }

    /**
     * An already valid session is logged out first, so every call starts a fresh authorization
     * instead of reusing the old token. The outcome arrives later on mListener through
     * onActivityResult.
     */
    public void login(Activity activity, AuthTencentIble authTencentIble) {
        this.authTencentIble = authTencentIble;
        if (tencent.isSessionValid()) {
            tencent.logout(activity);
        }
        tencent.login(activity, "all", mListener);
    }

    public void logout(Activity activity) {
        tencent.logout(activity);
    }

    class LoginListener implements IUiListener {

        @Override
        public void onComplete(Object result) {
            if (result == null) {
                if (authTencentIble != null) {
                    authTencentIble.onError(false, "result is null", ERROR_FAIL);
                }
                return;
            }
            try {
                // A result that is not a JSONObject throws ClassCastException here, which the
                // catch below turns into an ERROR_FAIL error.
                JSONObject jo = (JSONObject) result;
                LogUtils.e("test " + TAG + "=result{" + jo + "}");
                final AuthTencentAccess access = JsonParser.getInstance().fromJson(jo.toString(), AuthTencentAccess.class);
                // The unionid request runs only with a non-empty access token; otherwise the
                // failure is reported at once.
                if (access != null && !CollectionUtils.isEmpty(access.access_token)) {
                    getQQUnionid(access);
                } else if (authTencentIble != null) {
                    authTencentIble.onError(false, "access token is empty", ERROR_FAIL);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (authTencentIble != null) {
                    authTencentIble.onError(false, e.getMessage(), ERROR_FAIL);
                }
            }
        }

        @Override
        public void onError(UiError e) {
            if (authTencentIble != null) {
                // Passes the SDK's own message and code through unchanged, so errorCode here is
                // not one of this class's constants.
                authTencentIble.onError(false, e.errorMessage, e.errorCode);
            }
        }

        @Override
        public void onCancel() {
            if (authTencentIble != null) {
                authTencentIble.onError(true, "operation cancel", ERROR_CANCEL);
            }
        }

        /**
         * Asks the QQ server for the unionid tied to the token, then reports the access record and
         * the unionid together in one callback.
         */
        private void getQQUnionid(final AuthTencentAccess access) {
            String url = QQ_SERVER + "/oauth2.0/me?access_token=" + access.access_token + "&unionid=1";
            final ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(url);
            builder.setRequestMethod(Request.METHOD_GET);
            builder.setCallback(new RequestCallback<String>() {
                @Override
                public void onSucceed(int requestCode, String result) {
                    try {
                        // The unionid is the quoted value starting with "UID_"
                        int start = result.indexOf("\"UID_");
                        if (start < 0) {
                            throw new IllegalStateException("unionid not found");
                        }
                        result = result.substring(start + 1);
                        // A missing closing quote makes substring throw, and a null body throws at
                        // indexOf; both land in the catch as ERROR_FAIL.
                        String unionId = result.substring(0, result.indexOf('\"'));
                        if (authTencentIble != null) {
                            authTencentIble.onSuccessGetAccess(access, unionId);
                        }
                    } catch (Exception e) {
                        if (authTencentIble != null) {
                            authTencentIble.onError(false, e.getMessage(), ERROR_FAIL);
                        }
                    }
                }

                @Override
                public void onFailed(int requestCode, int error, String errorMsg, String xRequestId) {
                    if (authTencentIble != null) {
                        // The HTTP error code is dropped; the callback always gets ERROR_FAIL with
                        // the request's message.
                        authTencentIble.onError(false, errorMsg, ERROR_FAIL);
                    }
                }

            });
            builder.build().execute();
        }

    }

    /**
     * No-op adapter, so callers can override only the callback they need.
     */
    public static class AuthTencentImpl implements AuthTencentIble {

        @Override
        public void onSuccessGetAccess(AuthTencentAccess access, String unionId) {

        }

        @Override
        public void onError(boolean isCancel, String error, int errorCode) {

        }
    }

    /**
     * isCancel is true only for the user-cancel path and the non-OK activity-result path; every
     * other failure passes false.
     */
    public interface AuthTencentIble {

        void onSuccessGetAccess(AuthTencentAccess access, String unionId);

        void onError(boolean isCancel, String error, int errorCode);
    }

}
