package com.rt.market.fresh.search.db.model;

import io.realm.RealmObject;

/**
 * 搜索历史的数据库记录: one searched keyword and the time it was searched.
 */
public class SearchHistory extends RealmObject {
    private String keyword;
    private long time;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
