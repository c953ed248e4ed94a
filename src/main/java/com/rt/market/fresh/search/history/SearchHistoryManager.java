package com.rt.market.fresh.search.history;

import com.rt.market.fresh.common.storage.RealmManager;
import com.rt.market.fresh.search.history.bean.SearchHistoryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * 搜索历史管理: keeps the searched keywords in the app's Realm store (model SearchHistoryItem).
 */
public class SearchHistoryManager {

    private static class SingletonHolder {
        private static final SearchHistoryManager INSTANCE = new SearchHistoryManager();
    }

    public static SearchHistoryManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addHistory(SearchHistoryItem item) {
        RealmManager.getInstance().insertObject(item);
    }

    /**
     * The stored history, newest first. An unreadable store gives an empty list.
     */
    public List<SearchHistoryItem> getHistoryList() {
        List<SearchHistoryItem> list = new ArrayList<SearchHistoryItem>();
        Realm realm = null;
        try {
            realm = RealmManager.getInstance().getRealm();
            RealmResults<SearchHistoryItem> results = realm.allObjects(SearchHistoryItem.class);
            list.addAll(results);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        Collections.sort(list, new Comparator<SearchHistoryItem>() {
            @Override
            public int compare(SearchHistoryItem lhs, SearchHistoryItem rhs) {
                return lhs.getTime() > rhs.getTime() ? -1 : (lhs.getTime() == rhs.getTime() ? 0 : 1);
            }
        });
        return list;
    }

    public void removeKeyword(String keyword) {
        Realm realm = null;
        try {
            realm = RealmManager.getInstance().getRealm();
            realm.beginTransaction();
            realm.where(SearchHistoryItem.class).equalTo("keyword", keyword).findAll().clear();
            realm.commitTransaction();
        } catch (Throwable e) {
            e.printStackTrace();
            if (realm != null) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public void removeByTime(long time) {
        Realm realm = null;
        try {
            realm = RealmManager.getInstance().getRealm();
            realm.beginTransaction();
            realm.where(SearchHistoryItem.class).equalTo("time", time).findAll().clear();
            realm.commitTransaction();
        } catch (Throwable e) {
            e.printStackTrace();
            if (realm != null) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public void clearHistory() {
        RealmManager.getInstance().clearClass(SearchHistoryItem.class);
    }
}
