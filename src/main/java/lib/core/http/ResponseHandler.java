/*
 * Turns the Response produced for an HttpTask request into calls on the task's ResultCallback. The
 * status code chooses success, failure or no callback. The callback's type chooses how the body is
 * delivered: converted by ObjectConverter for an ObjectCallback, raw bytes for a BytesCallback,
 * and otherwise a String decoded with HttpTask.charset. Headers are stored on the owner before any
 * callback runs. Whatever the outcome, onResponseFinish runs when a callback exists, and the task
 * is removed from TaskPool.
 */
package lib.core.http;

import java.net.HttpURLConnection;

import lib.core.async.ResponseListener;
import lib.core.convert.ObjectConverter;

class ResponseHandler implements ResponseListener {

    final HttpTask owner;
    final Request task;

    ResponseHandler(HttpTask owner, Request task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onResponse(final Object res) {
        try {

            // With no callback there is nothing to report, but the return still passes through
            // finally, so the task is still removed from TaskPool.
            if (owner.info.callback == null) {
                return;
            }

            if (res != null) {

                final Response response = (Response) res;
                // The code can be an internal negative value such as -1000 or -100 as well as an
                // HTTP status.
                final int code = response.code();
                // Stored for every non-null response, including the silent codes, before any
                // callback runs, so a callback that throws does not lose them.
                owner.storeHeaders(response.headers());
                switch (code) {
                    // no callback for these codes
                    case -1000:
                    case HttpURLConnection.HTTP_PARTIAL:
                        break;

                    case HttpURLConnection.HTTP_OK:
                        if (owner.info.callback instanceof ObjectCallback) {
                            owner.info.callback.onSucceed(owner.info.tag, ObjectConverter.getInstance().convert(response.body()));
                        } else if (owner.info.callback instanceof BytesCallback) {
                            owner.info.callback.onSucceed(owner.info.tag, response.body());
                        } else {
                            owner.info.callback.onSucceed(owner.info.tag, new String(
                                    response.body(), HttpTask.charset));
                        }
                        break;

                    // not modified
                    case HttpURLConnection.HTTP_NOT_MODIFIED:
                    case 800:
                        if (owner.info.callback instanceof ObjectCallback) {
                            owner.info.callback.onSucceed(owner.info.tag, ObjectConverter.getInstance().convert(response.body()));
                        } else if (owner.info.callback instanceof BytesCallback) {
                            owner.info.callback.onSucceed(owner.info.tag, response.body());
                        } else {
                            owner.info.callback.onSucceed(
                                    owner.info.tag, new String(response.body(), HttpTask.charset));
                        }
                        break;

                    // A 204 response has no body to decode, so success is reported with null data
                    // for every callback type.
                    case HttpURLConnection.HTTP_NO_CONTENT:
                        owner.info.callback.onSucceed(owner.info.tag, null);
                        break;

                    // failure
                    case -100:
                    case HttpURLConnection.HTTP_BAD_REQUEST:
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                    case HttpURLConnection.HTTP_FORBIDDEN:
                    case HttpURLConnection.HTTP_NOT_FOUND:
                    case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    case HttpURLConnection.HTTP_UNAVAILABLE:
                    // Any code not listed above also lands here as a failure with an empty
                    // message; for example, a 201 response reaches onFailed with code 201.
                    default:
                        if (owner.info.callback instanceof ObjectCallback) {
                            owner.info.callback.onFailed(owner.info.tag, code, "", ObjectConverter.getInstance().convert(response.body()));
                        } else if (owner.info.callback instanceof BytesCallback) {
                            owner.info.callback.onFailed(owner.info.tag, code, "", response.body());
                        } else {
                            owner.info.callback.onFailed(
                                    owner.info.tag, code, "", new String(response.body(), HttpTask.charset));
                        }
                        break;
                }
            } else {
                // A null response means no result was produced; it is reported as failure code -1
                // with no data.
                owner.info.callback.onFailed(owner.info.tag, -1, "", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A body the converter cannot convert, or a callback that throws, is reported as a
            // failure with code -1 and no body.
            owner.info.callback.onFailed(owner.info.tag, -1, "", null);
        } finally {
            // onResponseFinish comes after onSucceed or onFailed, so it is the last event the
            // callback receives.
            if (owner.info.callback != null) {
                owner.info.callback.onResponseFinish(owner.info.tag);
            }

            // Removal sits in finally, so the task leaves TaskPool after success, failure, an
            // exception or a missing callback.
            TaskPool.getInstance().remove(task);
        }
    }
}
