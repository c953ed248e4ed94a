// Stand-in for QQ's com.tencent.tauth.Tencent (a sign-in service): login signs in the QQ account
// that system property fresh.qq.account names ("openid" or "openid,access_token"; a token is made
// when none is given) and reports its access as QQ's JSON reply, or reports cancel when the
// property is unset.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    /** Lifetime of a session in seconds, as QQ grants it. */
    static final long EXPIRES_IN = 7776000L;

    private String accessToken;
    private long expiresAt;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        String account = System.getProperty("fresh.qq.account", "").trim();
        if (account.length() == 0) {
            listener.onCancel();
            return 0;
        }
        String[] parts = account.split(",", 2);
        JSONObject reply = new JSONObject();
        try {
            reply.put("openid", parts[0].trim());
            reply.put("access_token", parts.length > 1 ? parts[1].trim() : UUID.randomUUID().toString().replace("-", ""));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage()));
            return -1;
        }
        accessToken = reply.optString("access_token");
        expiresAt = System.currentTimeMillis() + EXPIRES_IN * 1000;
        listener.onComplete(reply);
        return 0;
    }

    public void logout(Context context) {
        accessToken = null;
        expiresAt = 0;
    }

    /**
     * Replies from QQ's own sign-in screen: login answers directly here, so no screen result is
     * expected and none is handled (false).
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
