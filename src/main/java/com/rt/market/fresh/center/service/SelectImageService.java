/*
 * Runs a started, non-bindable service that puts the app in the foreground with an ongoing
 * notification while images are being picked. The static start and stop methods are the entry
 * points. onCreate posts the notification, and tapping it opens MainActivity.
 */
package com.rt.market.fresh.center.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.rt.market.fresh.R;
import com.rt.market.fresh.home.activity.MainActivity;

/**
 * @desc 选择图片服务
 */
public class SelectImageService extends Service {

    private static final int NOTIFICATION_ID = 6530;

    /**
     * 启动服务
     */
    public static void start(Context context) {
        context.startService(new Intent(context, SelectImageService.class));
    }

    /**
     * 停止服务
     */
    public static void stop(Context context) {
        context.stopService(new Intent(context, SelectImageService.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service lives only between start and
        // stop.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String title = getString(R.string.app_name);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, 
                new Intent(this, MainActivity.class), 0);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.push).setWhen(System.currentTimeMillis())
                .setAutoCancel(false).setContentTitle(title)
                .setContentText("正在选择图片...");
        Notification notification = builder.getNotification();
        // startForeground needs a non-zero id; the same id, 6530, is reused each time the service
        // is created.
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
