/*
 * Per-request settings layered on BaseRequest: cancel and finish flags, a keep-alive flag, a
 * result callback and a RequestCallback handler. It only stores these values for other code to
 * read and set.
 */
package lib.core.http;

import lib.core.http.api.ResultCallback;

public class RequestConfig extends BaseRequest {

    private boolean canceled;
    private boolean finished;
    /**
     * keepAlive is public as well as having accessors, so a direct write bypasses setKeepAlive.
     */
    public boolean keepAlive;
    /**
     * Raw ResultCallback type, so the type of the result data is not checked here.
     */
    private ResultCallback callback;
    private RequestCallback responseHandler;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public RequestCallback getResponseHandler() {
        return responseHandler;
    }

    public void setResponseHandler(RequestCallback handler) {
        this.responseHandler = handler;
    }
}
