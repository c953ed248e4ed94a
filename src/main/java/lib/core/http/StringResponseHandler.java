/*
 * Delivers a Response as String data to the owning HttpTask's callback, decoding the body with
 * HttpTask.charset. Only the listed codes get a success or failure call. Any other code, such as
 * 201 or 302, gets neither, although headers are still stored and onResponseFinish still runs.
 */
package lib.core.http;

import java.net.HttpURLConnection;

import lib.core.async.ResponseListener;

class StringResponseHandler implements ResponseListener {
    final HttpTask owner;

    StringResponseHandler(HttpTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object res) {
        try {
            if (owner.info.callback == null) {
                return;
            }

            if (res != null) {
                final Response response = (Response) res;
                final int code = response.code();
                switch (code) {
                    case -1:
                        owner.info.callback.onFailed(owner.info.tag, code, "", new String(response.body(), HttpTask.charset));
                        break;

                    case HttpURLConnection.HTTP_OK:
                        owner.info.callback.onSucceed(owner.info.tag, new String(response.body(), HttpTask.charset));
                        break;

                    // not modified
                    case HttpURLConnection.HTTP_NOT_MODIFIED:
                    case 800:
                        owner.info.callback.onSucceed(owner.info.tag, new String(response.body(), HttpTask.charset));
                        break;

                    case HttpURLConnection.HTTP_NO_CONTENT:
                        // A 204 response reports success with null data instead of decoding the
                        // body.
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
                        owner.info.callback.onFailed(owner.info.tag, code, "", new String(response.body(), HttpTask.charset));
                        break;
                }

                // Headers are stored only after the callback returns; if decoding or the callback
                // throws, the catch skips this line and that response's headers are not stored.
                owner.storeHeaders(response.headers());
            } else {
                owner.info.callback.onFailed(owner.info.tag, -1, "", null);
            }
        } catch (Exception e) {
            // The exception is only printed; no onFailed follows, so the caller sees just
            // onResponseFinish.
            e.printStackTrace();
        } finally {
            if (owner.info.callback != null) {
                owner.info.callback.onResponseFinish(owner.info.tag);
            }
        }
    }
}
