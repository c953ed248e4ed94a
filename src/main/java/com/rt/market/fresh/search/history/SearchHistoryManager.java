/*
 * Singleton front for search-history records in Realm. Adds and full clears go through
 * RealmManager, while reads and filtered deletes open their own Realm and close it in a finally
 * block. getHistoryList copies records out before closing and sorts the copies by time, so callers
 * can keep the list. Errors in reads and deletes are printed and swallowed. A read then gives an
 * empty or partly filled list, and a delete is rolled back.
 */
package com.rt.market.fresh.search.history;

import com.rt.market.fresh.common.storage.RealmManager;
import com.rt.market.fresh.search.history.bean.SearchHistoryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

/**
 * 搜索历史管理: keeps the searched keywords in the app's Realm store (model SearchHistoryItem).
 */
public class SearchHistoryManager {

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialisation
     * makes that thread-safe.
     */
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
            // Unmanaged copies: stored records can't be read once the Realm is closed.
            for (SearchHistoryItem result : results) {
                SearchHistoryItem item = new SearchHistoryItem();
                item.setKeyword(result.getKeyword());
                item.setTime(result.getTime());
                list.add(item);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        // The sort runs after the Realm is closed, which works only because the list holds copies.
        Collections.sort(list, new Comparator<SearchHistoryItem>() {
            @Override
            public int compare(SearchHistoryItem lhs, SearchHistoryItem rhs) {
                // Descending by time, so later timestamps come first: times 5 and 9 end up as 9,
                // 5. Comparing directly avoids casting a long difference to int.
                return lhs.getTime() > rhs.getTime() ? -1 : (lhs.getTime() == rhs.getTime() ? 0 : 1);
            }
        });
        return list;
    }

    public void removeKeyword(String keyword) {
        removeWhere("keyword", keyword);
    }

    public void removeByTime(long time) {
        removeWhere("time", time);
    }

    /**
     * Deletes the records whose field equals the value (a String or a Long) in one transaction.
     */
    private void removeWhere(String field, Object value) {
        Realm realm = null;
        try {
            realm = RealmManager.getInstance().getRealm();
            realm.beginTransaction();
            RealmQuery<SearchHistoryItem> query = realm.where(SearchHistoryItem.class);
            // Long and String need separate equalTo overloads. removeByTime's long arrives boxed
            // as Long, and any other value is cast to String.
            if (value instanceof Long) {
                query.equalTo(field, (Long) value);
            } else {
                query.equalTo(field, (String) value);
            }
            // Clearing the results deletes every matching record. With no match nothing changes,
            // but the commit still runs.
            query.findAll().clear();
            realm.commitTransaction();
        } catch (Throwable e) {
            e.printStackTrace();
            // Rolls back the open transaction before the close in finally; realm is null only when
            // getRealm itself failed.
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
        // Empties every SearchHistoryItem record through RealmManager instead of a local
        // transaction.
        RealmManager.getInstance().clearClass(SearchHistoryItem.class);
    }
}
