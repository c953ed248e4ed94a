/*
 * Receives push SDK callbacks as a service. A passthrough message is decoded to text and parsed as
 * a JSON PushPayload, which gives the url and ref. These are recorded as a tracking event, and
 * then MainActivity is started with the url in the "PAYLOAD" extra. A new client id is stored in
 * AppSession. The other callbacks do nothing.
 */
package com.rt.market.fresh.common.getui;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.bean.PushPayload;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.HashMap;

import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.LogUtils;

/**
 * 继承方式的自定义接收服务，在onReceiveMessageData中接收透传消息，在onReceiveClientId中获取cid.
 *
 */
public class GetuiIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * 接收透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage transmitMessage) {
        LogUtils.d("GetUI", "onReceiveMessageData");
        if (transmitMessage != null) {
            // 普通透传
            byte[] payload = transmitMessage.getPayload();
            // A null or empty payload starts no activity.
            if( !CollectionUtils.isEmpty(payload)){
                // Decoded with the platform default charset.
                String text = new String(payload);

                // url starts as the raw text. If parsing throws, the whole payload text is what
                // MainActivity receives. If parsing succeeds but tracking throws, the parsed url
                // is kept.
                String url = text;
                try {
                    PushPayload pushPayload = com.alibaba.fastjson.JSON.parseObject(text, PushPayload.class);
                    // A null parse result throws here, and the catch keeps the raw text as url.
                    url = pushPayload.url;

                    Track track = new Track();
                    HashMap<String, String> remarks = new HashMap<>();
                    remarks.put("link", pushPayload.url);
                    remarks.put("ref", pushPayload.ref);
                    remarks.put("message_text", "");
                    track.setTrack_type("2").setPage_col("100166").setRemarks(remarks);
                    TrackHelper.record(track);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(context, MainActivity.class);
                // The activity is started from a service context, which is not an activity, so it
                // needs NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("PAYLOAD", url);
                // Started through the application context from AppHolder, not the context passed
                // in.
                AppHolder.getContext().startActivity(intent);
            }
        }
    }

    /**
     * 接收cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.d("GetUI", "onReceiveClientId:" + clientid);
        // The id is only stored here; this method sends nothing to the server.
        AppSession.getInstance().setClientId(clientid);
    }

    /**
     * cid 离线上线通知
     *
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    /**
     * 各种事件处理回执
     *
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }
}
