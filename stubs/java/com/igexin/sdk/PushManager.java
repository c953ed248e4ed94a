// Stand-in for Getui's com.igexin.sdk.PushManager (push service): the client id is the one system
// property fresh.getui.cid names (none when unset: no push server can be reached here); once the
// app registers its GTIntentService, that id is sent to it. Messages reach the service as intents
// (see GTIntentService).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the app's push service.
     */
    public void initialize(Context context, Class<?> userServiceClass) {
        context.startService(new Intent(context, userServiceClass));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        String clientId = getClientid(context);
        if (clientId != null) {
            context.startService(new Intent(context, intentServiceClass).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
    }

    public String getClientid(Context context) {
        String clientId = System.getProperty("fresh.getui.cid", "").trim();
        return clientId.length() == 0 ? null : clientId;
    }

    /**
     * Tags group devices on the push server, which can't be reached here: nothing is kept, and 0
     * (accepted) is returned.
     */
    public int setTag(Context context, Tag[] tags, String sn) {
        return 0;
    }
}
