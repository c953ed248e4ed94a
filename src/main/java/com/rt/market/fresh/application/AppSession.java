/*
 * Holds the account's guid, the request token and the push client id in memory, and persists them
 * through PreferenceStore. It also offers preference-backed getters and setters for the last login
 * name and mode, the bound phone and the password flag. When an in-memory field is empty, the
 * getters read the stored value. getToken can also start a server request, whose TokenCallback
 * writes the static token field directly. isLoggedIn needs both guid and token, and the
 * requireLogin overloads use it to open LoginActivity.
 */
package com.rt.market.fresh.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rt.market.fresh.account.activity.LoginActivity;
import com.rt.market.fresh.common.bean.TokenBean;
import com.rt.market.fresh.common.getui.GetuiManager;

import java.io.File;

import lib.core.util.ProcessUtils;
import lib.core.http.RequestCallback;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.LogUtils;
import lib.core.util.PreferenceStore;
import lib.core.util.StorageConfig;
import com.rt.market.fresh.application.ApiRequest.RequestBuilder;

/**
 * 应用账户及登录授权信息。
 */
public class AppSession {

    /**
     * Static and package-visible so TokenCallback can assign it directly.
     */
    static String token = null;
    private String  guid;
    private String  clientId;

    private static class InstanceHolder {
        private static final AppSession INSTANCE = new AppSession();
    }

    public static final AppSession getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AppSession() {
    }

    public void setGuid(String guid) {
        this.guid = guid;
        // Stores the guid with the device id appended, and getGuid strips it again. For example,
        // guid "u1" with device id "D9" is stored as "u1D9". A null or empty guid is stored
        // unchanged.
        String tmpGuid = !CollectionUtils.isEmpty(guid) ? guid + ProcessUtils.getDeviceId() : guid;
        PreferenceStore.getInstance().putString("APP_SHARE_PRE_GUID", tmpGuid);
    }

    public String getGuid() {
        if (CollectionUtils.isEmpty(guid)) {
            String tmpGuid = PreferenceStore.getInstance().getString("APP_SHARE_PRE_GUID");
            if (!CollectionUtils.isEmpty(tmpGuid)) {
                // Removes the device id that setGuid appended, giving back the original guid.
                tmpGuid = tmpGuid.replace(ProcessUtils.getDeviceId(), "");
            }
            // Kept even when empty, so an empty result is read from preferences again on the next
            // call.
            guid = tmpGuid;
        }
        return guid;
    }

    public void setToken(String token) {
        // Assigns the static field through this, and persists the value as given, including null.
        this.token = token;
        PreferenceStore.getInstance().putString("APP_SHARE_PRE_TOKEN", token);
    }

    public void loadClientId(){
        // Reloads from preferences and routes through setClientId, so the upload and tag binding
        // run again.
        clientId = PreferenceStore.getInstance().getString("app_client_id");
        setClientId(clientId);
    }

    public void setClientId(String clientId){
        // Only a non-empty id that differs from the cached one is stored. After loadClientId the
        // two are equal, so that path skips the write.
        if(!CollectionUtils.isEmpty(clientId) && !clientId.equals(this.clientId)) {
            this.clientId = clientId;
            PreferenceStore.getInstance().putString("app_client_id", clientId);
        }
        // Upload and tag binding run on every call, even for an empty or unchanged id. Exceptions
        // from them are caught and logged.
        try {
            GetuiManager.uploadCid(clientId);
            GetuiManager.bindTags(AppHolder.getContext());
        }catch (Exception e){
            LogUtils.e( clientId.toString());
        }
    }

    public String getClientId(){
        if(!CollectionUtils.isEmpty(this.clientId)){
            LogUtils.d("GetUI","getClientId:"+this.clientId);
            return this.clientId;
        }else{
            // Falls back to the persisted id. If that is also empty, the method returns an empty
            // string, never null.
            loadClientId();
            if (!CollectionUtils.isEmpty(this.clientId)) {
                LogUtils.d("GetUI","getClientId:"+this.clientId);
                return this.clientId;
            }
        }
        LogUtils.d("GetUI","getClientId:");
        return "";
    }

    public String getToken(RequestCallback callback) {

        // Lookup order is the in-memory field, then preferences, then a server fetch.
        if (CollectionUtils.isEmpty(token)) {
            token = PreferenceStore.getInstance().getString("APP_SHARE_PRE_TOKEN");
        }

        if (CollectionUtils.isEmpty(token)) {
            // The callback goes to fetchToken, and TokenCallback notifies it, so it is not called
            // here on this path.
            fetchToken(callback);
        }else if(callback!=null){
            // With a token already present, the callback is told of success at once, with code 0
            // and a null result.
            callback.onSucceed(0,null);
        }
        // If the token is still empty here, the placeholder is returned but not kept, so a later
        // call fetches again when this fetch fails.
        if (CollectionUtils.isEmpty(token)) {
            return "YOUR_DEFAULT_TOKEN";
        }
        return token;
    }

    /**
     * 请求服务端获取 token.
     */
    private void fetchToken(RequestCallback callback) {
        // The endpoint comes from AppContext's wirelessAPI, which NetConfigCallback installs, and
        // the response is parsed into TokenBean.
        RequestBuilder builder = new RequestBuilder(AppContext.getInstance().wirelessAPI.tokenGetToken);
        builder.setResponseClass(TokenBean.class);
        builder.setCallback(new TokenCallback(this, callback));
        builder.build().execute();
    }

    public boolean isLoggedIn() {
        // Reads the fields directly, without the preference fallback of getGuid and getToken. It
        // reports false until a getter or setter has filled both fields.
        return (!CollectionUtils.isEmpty(guid) && !CollectionUtils.isEmpty(token));
    }

    public String getLastLoginUsername() {
        return PreferenceStore.getInstance().getString("app_account_last_login_username");
    }

    public void setLastLoginUsername(String loginUsername) {
        PreferenceStore.getInstance().putString("app_account_last_login_username", loginUsername);
    }

    public int getLastLoginMode() {
        return PreferenceStore.getInstance().getInt("app_account_last_login_mode", 0);
    }

    public void setLastLoginMode(int loginMode) {
        PreferenceStore.getInstance().putInt("app_account_last_login_mode", loginMode);
    }

    public String getBindPhone() {
        return PreferenceStore.getInstance().getString("app_account_bind_phone");
    }

    public void setBindPhone(String phone) {
        PreferenceStore.getInstance().putString("app_account_bind_phone", phone);
    }

    public boolean isLoginPwdSet() {
        return PreferenceStore.getInstance().getBoolean("app_account_is_set_login_pwd", false);
    }

    public void setLoginPwdSet(boolean isLoginPwdSet) {
        PreferenceStore.getInstance().putBoolean("app_account_is_set_login_pwd", isLoginPwdSet);
    }

    /**
     * 必须登录调用. 未登录返回false.
     * @param context 视图上下文.
     */
    public boolean requireLogin(Context context) {
        if (!getInstance().isLoggedIn()) {
            // Returns false after starting LoginActivity, so the caller can skip its guarded
            // action.
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * 必须登录调用. 未登录返回false.
     * @param context 视图上下文.
     * @param requestCode 登录请求码.
     */
    public boolean requireLogin(Activity context, int requestCode) {
        if (!getInstance().isLoggedIn()) {
            // The login result returns to this Activity's onActivityResult with requestCode.
            context.startActivityForResult(new Intent(context, LoginActivity.class), requestCode);
            return false;
        }
        return true;
    }

    /**
     * 必须登录调用. 未登录返回false.
     * @param context 视图上下文.
     * @param requestCode 登录请求码.
     */
    public boolean requireLogin(android.support.v4.app.Fragment context, int requestCode) {
        if (!getInstance().isLoggedIn()) {
            // The Intent is built from the host activity, but starting it through the Fragment
            // delivers the result to the Fragment's onActivityResult.
            context.startActivityForResult(new Intent(context.getActivity(), LoginActivity.class), requestCode);
            return false;
        }
        return true;
    }

    public String getCacheSize() {
        // Rounds the size to hundredths. For example, 2.456 becomes 246 and shows "2.46 M", while
        // 3.0 becomes 300 and the whole-number branch shows "3 M" rather than "3.0 M".
        long cacheSize = Math.round(StorageConfig.getInstance().getSize(AppSettings.imageCachePath, 3) * 100.0);
        String displaySize = (cacheSize % 100 == 0) ? (cacheSize / 100) + " M" : (cacheSize / 100.0) + " M";
        return displaySize;
    }

    public void clearCache() {
        StorageConfig.getInstance().deleteFile(new File(AppSettings.imageCachePath));
    }

    public void resetAccount(String token) {
        // The guid becomes null so isLoggedIn turns false, the given token is kept, and then
        // accountOutTag is dispatched so CommonBean observers refresh.
        AppSession.getInstance().setGuid(null);
        AppSession.getInstance().setToken(token);
        AccountEventHub.getInstance().registerAccountOutListener();
    }
}
