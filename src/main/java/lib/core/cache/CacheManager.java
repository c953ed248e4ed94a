package lib.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import lib.core.util.AppHolder;

/**
 * Keeps string values across app runs, each under a key and a group, so that one group can be
 * dropped at once.
 */
public class CacheManager {

    private static final String PREFS_NAME = "lib_core_cache";
    private static final String VALUE_PREFIX = "v:";
    private static final String GROUP_PREFIX = "g:";

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private CacheManager() {
    }

    private SharedPreferences prefs() {
        return AppHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized void put(String key, String group, String value) {
        prefs().edit()
                .putString(VALUE_PREFIX + key, value)
                .putString(GROUP_PREFIX + key, group)
                .apply();
    }

    /**
     * Returns the value kept under key, or null.
     */
    public synchronized String get(String key) {
        return prefs().getString(VALUE_PREFIX + key, null);
    }

    /**
     * Drops every value put under group.
     */
    public synchronized void clearGroup(String group) {
        SharedPreferences prefs = prefs();
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(GROUP_PREFIX) && group != null && group.equals(entry.getValue())) {
                String key = entry.getKey().substring(GROUP_PREFIX.length());
                editor.remove(GROUP_PREFIX + key).remove(VALUE_PREFIX + key);
            }
        }
        editor.apply();
    }
}
