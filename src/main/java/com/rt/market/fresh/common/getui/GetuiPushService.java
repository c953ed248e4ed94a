package com.rt.market.fresh.common.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务，由 GetuiManager.initPush 交给 PushManager 启动；消息经 GetuiIntentService 收取。
 */
public class GetuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
