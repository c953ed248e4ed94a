/*
 * Wraps an OkHttp Call behind the Cancelable interface; with a null call, cancel does nothing and
 * both queries report false.
 */
package lib.core.http;

import lib.core.http.api.Cancelable;
import okhttp3.Call;

public class CancelableCall implements Cancelable {
    private Call call;
    public CancelableCall(Call call) {
        this.call = call;
    }

    @Override
    public void cancel() {
        // A repeated cancel is skipped once the call already reports canceled.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return call != null ? call.isCanceled() : false;
    }

    @Override
    public boolean isExecuted() {
        return call != null ? call.isExecuted() : false;
    }
}
