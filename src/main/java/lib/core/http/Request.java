package lib.core.http;

import java.io.File;
import java.util.Map;

import lib.core.http.api.Cancelable;
import lib.core.http.api.ResultCallback;

/**
 * One request in flight: its params (sent as JSON, or as the query of a GET), an optional body that
 * replaces them, the cancel tag and the call it runs as.
 */
public class Request extends BaseRequest implements Cancelable {

    public Map<String, Object> params;
    public Object body;
    /** Files sent as a multipart form together with the params. */
    public File[] files;
    public boolean cacheable;
    /** Tag RequestManager.cancel matches; the url until set. */
    public Object tag;
    /** Told of download progress. */
    ResultCallback progressListener;
    Cancelable call;
    private boolean canceled;
    private boolean executed;

    public Request(String url) {
        this.url = url;
        this.tag = url;
    }

    public void attach(Map<String, Object> params) {
        if (params != null) {
            this.params = params;
        }
    }

    public boolean isCacheable() {
        return cacheable;
    }

    /** The key of this request in HttpTask's cache. */
    String cacheKey() {
        return method + " " + url + " " + (body != null ? body : params);
    }

    void setCall(Cancelable call) {
        this.call = call;
        executed = true;
        if (canceled) {
            call.cancel();
        }
    }

    @Override
    public void cancel() {
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }
}
