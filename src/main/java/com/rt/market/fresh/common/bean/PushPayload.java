/*
 * Two public string fields, both null until something assigns them.
 */
package com.rt.market.fresh.common.bean;

/**
 * 推送透传消息：跳转链接和来源
 */
public class PushPayload {
    public String url;
    public String ref;
}
