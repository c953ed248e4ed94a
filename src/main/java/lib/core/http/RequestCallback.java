package lib.core.http;

import lib.core.http.api.ResultCallback;

/**
 * The callback every request takes. All hooks do nothing until overridden; a failure with data
 * also reaches the three-argument onFailed.
 */
public abstract class RequestCallback<T> implements ResultCallback<T> {

    @Override
    public void onRequestStart(int id) {
    }

    @Override
    public void onSucceed(int id, T data) {
    }

    public void onFailed(int id, int errorCode, String message) {
    }

    @Override
    public void onFailed(int id, int errorCode, String message, T data) {
        onFailed(id, errorCode, message);
    }

    @Override
    public void onResponseFinish(int id) {
    }

    @Override
    public void onProgress(long done, long total, boolean finish) {
    }
}
