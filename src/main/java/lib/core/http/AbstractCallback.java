/*
 * Base callback that ignores start, finish and progress events and sends both success and failure
 * into one onResult, so a subclass implements only that method.
 */
package lib.core.http;

import lib.core.http.api.ResultCallback;

public abstract class AbstractCallback<T> implements ResultCallback<T> {

    @Override
    public void onRequestStart(int id) {}

    @Override
    public void onSucceed(int id, T data) {
        onResult(id, data);
    }

    @Override
    public void onFailed(int id, int errorCode, String message, T data) {
        onResult(id, data);
    }

    @Override
    public void onResponseFinish(int id) {}

    @Override
    public void onProgress(long done, long total, boolean finish) {}

    public abstract void onResult(int id, T data);
}
