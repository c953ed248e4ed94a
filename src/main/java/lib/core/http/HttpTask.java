/*
 * Sends one Request in the background and reports the result on the main thread. execute() adds
 * the stored cookies for the host, registers the request with TaskPool, calls onRequestStart, and
 * then runs RequestCall on a shared daemon pool. The result is posted to the main looper for
 * ResponseHandler. The cookie map, the in-memory response cache and the two lazily made
 * HttpClients are static and shared by every task.
 */
package lib.core.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import lib.core.CachePaths;
import lib.core.http.api.Cancelable;
import lib.core.http.api.Headers;
import lib.core.http.api.ResultCallback;
import okhttp3.HttpUrl;

/**
 * Sends one Request: the network work runs on a background thread, the callback hears the result
 * on the main thread. Cacheable requests answer from the results kept in memory when they can.
 */
public class HttpTask implements Cancelable {

    static final Charset charset = Charset.forName("UTF-8");

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "http-task");
            // Daemon threads do not keep the process alive while requests are still running.
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Keyed by cacheKey(); it holds only HTTP 200 responses of cacheable requests (see toResult),
     * keeps them in memory for the process's life, and has no size limit.
     */
    private static final Map<String, Response> CACHE = new ConcurrentHashMap<>();
    /** Cookies the servers set, by host, each sent back with every later request to its host. */
    private static final Map<String, Map<String, String>> COOKIES = new ConcurrentHashMap<>();
    private static HttpClient networkClient;
    private static HttpClient cacheClient;

    /** What the handlers read: who to tell, the request id and the params. */
    static class Info {
        ResultCallback callback;
        int tag;
        Map<String, Object> params;
    }

    final Info info = new Info();
    final Request request;

    public HttpTask(Request request, ResultCallback callback, int id, Map<String, Object> params) {
        this.request = request;
        info.callback = callback;
        info.tag = id;
        info.params = params;
        if (callback instanceof BytesCallback) {
            // A BytesCallback also becomes the request's progress listener, so HttpClient wraps
            // the body in Progress.
            request.progressListener = callback;
        }
    }

    public HttpTask execute() {
        HttpUrl url = HttpUrl.parse(request.url);
        // A url that cannot be parsed gives null here, so no cookies are sent. For example,
        // cookies {a=1, b=2} become the header "a=1; b=2", in the map's iteration order.
        Map<String, String> cookies = url == null ? null : COOKIES.get(url.host());
        if (cookies != null) {
            StringBuilder cookie = new StringBuilder();
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                cookie.append(cookie.length() > 0 ? "; " : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
            request.headers.put(HttpHeaders.COOKIE, cookie.toString());
        }
        TaskPool.getInstance().add(request);
        if (info.callback != null) {
            info.callback.onRequestStart(info.tag);
        }
        final RequestCall call = new RequestCall(this, request);
        final ResponseHandler handler = new ResponseHandler(this, request);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; only the posted Runnable below touches the handler on the
                // main thread.
                final Object result = call.call();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResponse(result);
                    }
                });
            }
        });
        return this;
    }

    /** Sets the tag RequestManager.cancel matches. */
    public void setTag(Object tag) {
        request.tag = tag;
    }

    @Override
    public void cancel() {
        request.cancel();
    }

    @Override
    public boolean isCanceled() {
        return request.isCanceled();
    }

    @Override
    public boolean isExecuted() {
        return request.isExecuted();
    }

    static Object findCached(Request task) {
        // A request that is not cacheable always misses, even if an entry exists under its key.
        return task.isCacheable() ? CACHE.get(task.cacheKey()) : null;
    }

    static Response toResult(Response response, Request task) {
        // Only status 200 is stored, and a later 200 for the same key overwrites the earlier one.
        if (task.isCacheable() && response.code() == java.net.HttpURLConnection.HTTP_OK) {
            CACHE.put(task.cacheKey(), response);
        }
        return response;
    }

    void storeHeaders(Headers headers) {
        String setCookie = headers.get("Set-Cookie");
        // Only the first name=value pair is kept and the attributes are dropped; for example,
        // "sid=abc; Path=/" stores sid → abc. indexOf('=') > 0 rules out an empty name.
        if (setCookie != null && setCookie.indexOf('=') > 0) {
            String pair = setCookie.split(";")[0];
            String host = HttpUrl.get(request.url).host();
            // putIfAbsent makes concurrent tasks for one host share a single map.
            COOKIES.putIfAbsent(host, new ConcurrentHashMap<String, String>());
            COOKIES.get(host).put(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1).trim());
        }
    }

    HttpClient getNetworkClient() {
        // Each client is made once under the class lock. The network client has no disk cache; the
        // cache client keeps okhttp's cache in the "okhttp" folder under CachePaths.httpCachePath.
        synchronized (HttpTask.class) {
            if (networkClient == null) {
                networkClient = new HttpClient(null);
            }
            return networkClient;
        }
    }

    HttpClient getCacheClient() {
        synchronized (HttpTask.class) {
            if (cacheClient == null) {
                cacheClient = new HttpClient(new File(CachePaths.httpCachePath, "okhttp"));
            }
            return cacheClient;
        }
    }
}
