package lib.core.http.api;

/**
 * The hooks of one request, each given the request's id.
 */
public interface ResultCallback<T> {

    void onRequestStart(int id);

    void onSucceed(int id, T data);

    void onFailed(int id, int errorCode, String message, T data);

    void onResponseFinish(int id);

    void onProgress(long done, long total, boolean finish);
}
