/*
 * Static helpers around the push SDK. initPush starts the SDK with GetuiPushService and registers
 * GetuiIntentService as the message receiver. getClientId reads the SDK's current client id.
 * uploadCid sends a changed id to the server. bindTags tags the device with the app version and
 * the channel. The static cid field is shared state that stops the same id from being uploaded
 * twice.
 */
package com.rt.market.fresh.common.getui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.v4.util.ArrayMap;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;

import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;

/**
 * GetUI 推送操作
 *
 */
public class GetuiManager {
    /**
     * The last id passed to uploadCid. It is null until the first upload and lives only in memory,
     * so the first upload after a process restart is sent again.
     */
    public static String cid = null;
    /**
     * 初始化getui推送
     */
    public static void initPush(Activity context) {
        // The application context is used so that the SDK does not keep a reference to the
        // activity.
        PushManager.getInstance().initialize(context.getApplicationContext(), GetuiPushService.class);
        // 注册自定义 intnetservice
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), GetuiIntentService.class);
    }

    /**
     * 得到当前cid
     *
     */
    public static String getClientId(Context context) {
        return PushManager.getInstance().getClientid(context);
    }

    /**
     * 上传cid
     *
     */
    public static void uploadCid(String curCid) {
        // A null, empty or repeated id sends nothing. For example, uploadCid("a") followed by
        // uploadCid("a") sends one request. cid is updated before the request runs, so a failed
        // upload is not retried for the same id.
        if (!CollectionUtils.isEmpty(curCid) && !curCid.equals(cid)) {
            cid = curCid;
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("cid", curCid);
            ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.apnsSetCidDeviceToken);
            builder.setParams(params);
            builder.setCallback(new CidBindCallback());
            builder.build().execute();
        }
    }

    /**
     * 设置版本号和渠道标签
     *
     */
    public static void bindTags(Context context) {
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Tag versionTag = new Tag();
            // Dots become dashes, so "2.3.1" turns into the tag "2-3-1".
            versionTag.setName(pkgInfo.versionName.replace(".", "-"));
            Tag channelTag = new Tag();
            channelTag.setName(AppHolder.getInstance().getMetaData("UMENG_CHANNEL"));
            // The current time in milliseconds, as a string, serves as the serial number for this
            // call.
            PushManager.getInstance().setTag(context, new Tag[]{versionTag, channelTag}, System.currentTimeMillis() + "");
        } catch (Exception e) {
            // Any failure, such as a missing package or a null versionName, is printed and no tags
            // are set.
            e.printStackTrace();
        }
    }
}
