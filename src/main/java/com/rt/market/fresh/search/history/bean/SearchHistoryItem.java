/*
 * Realm model for one search: a keyword string and a long time behind plain getters and setters.
 * SearchHistoryManager sorts on time, deletes by either field, and copies both into unmanaged
 * instances.
 */
package com.rt.market.fresh.search.history.bean;

import io.realm.RealmObject;

/**
 * 一条搜索历史：关键词和搜索时间 (the Realm record of the search history)
 */
public class SearchHistoryItem extends RealmObject {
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
