/*
 * Builds the common fields of a tracking report: each new instance fills its device, session,
 * member, time, version, channel, network and location values in the constructor, so the values
 * describe the moment the object is created. The session id is shared through TrackHelper, and
 * when it is empty it is refreshed first.
 */
package com.rt.market.fresh.track.bean;

import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.track.TrackHelper;

import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.ProcessUtils;

/**
 * 用于上报埋点数据协议公共部分
 */
public class BaseTrack {

    // 用户唯一标识
    public String udid = ProcessUtils.getDeviceId();

    // 会话标识
    public String session_id;

    // Y 客户端类型
    public String client_type;

    // Y 会员 guid
    public String mem_guid;

    // Y 本地时间
    public String client_time;

    public String terminal_os;

    // Y 应用版本号 (当前版本)
    public String ver;

    // Y 渠道标识
    public String traffic_channel;

    public String ip;
    public String network;
    public String gps;
    public String area_code;

    public String udid_first_time;

    /**
     * A refresh happens only when the shared id is empty, so reports built one after another reuse
     * the same session id.
     */
    public BaseTrack() {
        // 尝试获取可用的 SessionId
        if (CollectionUtils.isEmpty(TrackHelper.sessionId)) {
            TrackHelper.refreshSession();
        }
        // Read after the possible refresh so it picks up the new id.
        session_id = TrackHelper.sessionId;

        client_type = "1";
        mem_guid = AppSession.getInstance().getGuid();
        // Epoch milliseconds written as a decimal string.
        client_time = String.valueOf(System.currentTimeMillis());
        terminal_os = "android";
        ver = AppHolder.getInstance().getVersionName();
        traffic_channel = AppHolder.getInstance().getMetaData("UMENG_CHANNEL");
        ip = ProcessUtils.getInstance().getIpAddress();
        // The numeric network type is sent as its decimal text.
        network = String.valueOf(ProcessUtils.getNetworkType());
        gps = TrackHelper.getGpsLocation();
        udid_first_time = TrackHelper.getFirstTime();
    }
}
