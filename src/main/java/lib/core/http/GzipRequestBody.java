/*
 * Request body that gzip-compresses a delegate body while writing it and reports the delegate's
 * content type; it also keeps a reference to an HttpClient.GzipInterceptor.
 */
package lib.core.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import java.io.IOException;

class GzipRequestBody extends RequestBody {
    final HttpClient.GzipInterceptor interceptor;
    final RequestBody delegate;

    GzipRequestBody(HttpClient.GzipInterceptor interceptor, RequestBody body) {
        super();
        this.interceptor = interceptor;
        this.delegate = body;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return -1; // we don't know the compressed length in advance!
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
        delegate.writeTo(gzipSink);//用gzipSink封装了一个压缩类
        // Closing flushes the last compressed bytes and the gzip trailer into the outer sink;
        // skipping it would leave a truncated stream.
        gzipSink.close();
    }
}
