/*
 * Mutable header map backed by an ArrayMap, plus string constants for standard HTTP request header
 * names. Keys are stored exactly as given, so lookups are case-sensitive, and a repeated put
 * replaces the earlier value, leaving one value per name.
 */
package lib.core.http;

import lib.core.http.api.Headers;

public class HttpHeaders implements Headers {

    private android.support.v4.util.ArrayMap<String, String> headers;

    public HttpHeaders() {
        headers = new android.support.v4.util.ArrayMap<>();
    }

    @Override
    public void put(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public void remove(String key) {
        // Removing a key that is not present changes nothing.
        headers.remove(key);
    }

    @Override
    public void clear() {
        headers.clear();
    }

    @Override
    public String get(String key) {
        // Returns null when the key is absent.
        return headers.get(key);
    }

    @Override
    public android.support.v4.util.ArrayMap<String, String> getAll() {
        // Returns the backing map itself, not a copy, so changes made through it show up in this
        // object.
        return headers;
    }

    // Standard HTTP Request Headers
    public final static String ACCEPT = "Accept";
    public final static String ACCEPT_CHARSET = "Accept-Charset";
    public final static String ACCEPT_ENCODING = "Accept-Encoding";
    public final static String ACCEPT_LANGUAGE = "Accept-Language";
    public final static String AUTHORIZATION = "Authorization";
    public final static String CONNECTION = "Connection";
    public final static String COOKIE = "Cookie";
    public final static String EXPECT = "Expect";
    public final static String FROM = "From";
    public final static String HOST = "Host";
    public final static String IF_MATCH = "If-Match";
    public final static String IF_NONE_MATCH = "If-None-Match";
    public final static String IF_MODIFIED_SINCE = "If-Modified-Since";
    public final static String IF_RANGE = "If-Range";
    public final static String IF_UNMODIFIED_SINCE = "If-Unmodified-Since";
    public final static String MAX_FORWARDS = "Max-Forwards";
    public final static String USER_AGENT = "User-Agent";
    public final static String RANGE = "Range";
}
