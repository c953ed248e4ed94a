/*
 * Reads and writes typed values in one private SharedPreferences file, with each getter falling
 * back to a default when the key is absent. Every call looks the file up again through AppHolder's
 * context, so AppHolder.setContext must have run before first use.
 */
package lib.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app in one shared preferences file.
 */
public class PreferenceStore {

    private static final String FILE_NAME = "app_preferences";

    private static final PreferenceStore INSTANCE = new PreferenceStore();

    private PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Fetched on each call and not cached; a null context from AppHolder makes this throw.
        return AppHolder.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored string, or "" when none is stored.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // later get sees the new value without waiting.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * The stored long, or 0 when none is stored.
     */
    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
