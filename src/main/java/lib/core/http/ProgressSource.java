/*
 * Source wrapper that counts bytes read from a response body and passes the running total, content
 * length and end flag to the Progress listener after each read.
 */
package lib.core.http;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

class ProgressSource extends ForwardingSource {

    final HttpClient.Progress listener;
    long totalBytes = 0;

    ProgressSource(HttpClient.Progress listener, Source delegate) {
        super(delegate);
        this.listener = listener;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);

        // End of stream (-1) adds nothing, so the last callback repeats the total with finish set
        // to true.
        totalBytes += (bytesRead != -1) ? bytesRead : 0;
        listener.listener.onProgress(totalBytes, listener.body.contentLength(), bytesRead == -1);

        return bytesRead;
    }
}
