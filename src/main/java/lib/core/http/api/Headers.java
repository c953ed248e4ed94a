package lib.core.http.api;

import android.support.v4.util.ArrayMap;

/**
 * Header names and values of a request or a response.
 */
public interface Headers {

    void put(String key, String value);

    void remove(String key);

    void clear();

    String get(String key);

    ArrayMap<String, String> getAll();
}
