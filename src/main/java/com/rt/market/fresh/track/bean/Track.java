/*
 * Tracking event record that adds page, event, position and extra-info fields to the shared
 * BaseTrack fields. Each setter stores its argument and returns the same instance. An event can
 * therefore be built in one expression, e.g. new
 * Track().setPage_id(p).setTrack_type(t).setPage_col(c).
 */
package com.rt.market.fresh.track.bean;

import java.util.Map;

/**
 * 一条埋点：公共部分之外的页面、位置和内容。setter 返回自身，可链式调用
 */
public class Track extends BaseTrack {

    // Y 页面标识
    public String page_id;

    // Y 埋点类型（见 TrackTypeCodes）
    public String track_type;

    // Y 事件标识（见 TrackEventCodes）
    public String page_col;

    // 位置
    public String col_position;

    // 位置内容
    public String col_pos_content;

    // 附加信息
    public Map<String, String> remarks;

    // 启动方式
    public String entry_method;

    public Track setPage_id(String page_id) {
        this.page_id = page_id;
        return this;
    }

    public Track setTrack_type(String track_type) {
        this.track_type = track_type;
        return this;
    }

    public Track setPage_col(String page_col) {
        this.page_col = page_col;
        return this;
    }

    public Track setCol_position(String col_position) {
        this.col_position = col_position;
        return this;
    }

    public Track setCol_pos_content(String col_pos_content) {
        this.col_pos_content = col_pos_content;
        return this;
    }

    /**
     * Keeps the caller's map itself, so later changes to that map show up in this event.
     */
    public Track setRemarks(Map<String, String> remarks) {
        this.remarks = remarks;
        return this;
    }

    public Track setEntry_method(String entry_method) {
        this.entry_method = entry_method;
        return this;
    }
}
