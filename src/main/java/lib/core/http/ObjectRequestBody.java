/*
 * Request body that sends an object's toString() text as UTF-8, labelled application/octet-stream
 * with a utf-8 charset.
 */
package lib.core.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

import java.io.IOException;

class ObjectRequestBody extends RequestBody {
    final HttpClient client;
    final Object body;

    ObjectRequestBody(HttpClient client, Object body) {
        super();
        this.client = client;
        this.body = body;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        // The text is built on every write, and because contentLength is not overridden, OkHttp
        // treats the length as unknown (-1).
        bufferedSink.writeUtf8(body.toString());
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream; charset=utf-8");
    }
}
