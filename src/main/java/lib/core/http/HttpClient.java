/*
 * Sends a Request synchronously through okhttp and returns a Response carrying the status, the
 * full body bytes and the headers. GET puts the params into the query. POST sends an explicit
 * body, or otherwise the params as JSON, or a multipart form when files are attached. A
 * per-request timeout overrides the read timeout. GzipInterceptor compresses bodies that are
 * marked for gzip, and Progress reports read progress when a listener is set. Failures come back
 * as negative codes rather than exceptions.
 */
package lib.core.http;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lib.core.http.api.ResultCallback;
import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * Runs a Request on okhttp, on the calling thread. POST sends the params as JSON (or the body as
 * text, or a multipart form with files), GET sends them as the query.
 */
public class HttpClient {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    final OkHttpClient client;

    /**
     * Connect timeout 15 s, read timeout 30 s; with a directory given, responses are also cached
     * on disk up to 10 × 1024 × 1024 = 10485760 bytes.
     */
    HttpClient(File cacheDir) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .hostnameVerifier(new DefaultHostnameVerifier(this))
                .addInterceptor(new GzipInterceptor());
        if (cacheDir != null) {
            builder.cache(new Cache(cacheDir, 10L * 1024 * 1024));
        }
        client = builder.build();
    }

    public Response execute(Request task) {
        Call call = null;
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            for (Map.Entry<String, String> header : task.headers.getAll().entrySet()) {
                // header() replaces any earlier value with the same name.
                builder.header(header.getKey(), header.getValue());
            }
            if (task.method == BaseRequest.METHOD_GET) {
                // A malformed url makes HttpUrl.get throw IllegalArgumentException, which the
                // catch below turns into code -100.
                HttpUrl.Builder url = HttpUrl.get(task.url).newBuilder();
                if (task.params != null) {
                    for (Map.Entry<String, Object> param : task.params.entrySet()) {
                        // String.valueOf turns a null value into the text "null".
                        url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                    }
                }
                builder.url(url.build()).get();
            } else {
                // An explicit body wins; with neither a body nor params, the JSON sent is "{}".
                RequestBody body = task.body != null ? new ObjectRequestBody(this, task.body)
                        : RequestBody.create(JSON_TYPE, JSON.toJSONString(task.params != null ? task.params : new HashMap<String, Object>()));
                // Attached files replace the body chosen above: params become text fields and each
                // file goes under the field name "file".
                if (task.files != null) {
                    MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    if (task.params != null) {
                        for (Map.Entry<String, Object> param : task.params.entrySet()) {
                            form.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
                        }
                    }
                    for (File file : task.files) {
                        form.addFormDataPart("file", file.getName(), RequestBody.create(FILE_TYPE, file));
                    }
                    body = form.build();
                }
                builder.url(task.url).post(body);
            }
            // For example, timeout 5000 gives a 5 s read timeout on a derived client; newBuilder()
            // shares the original's connection pool.
            OkHttpClient runner = task.timeout > 0
                    ? client.newBuilder().readTimeout(task.timeout, TimeUnit.MILLISECONDS).build() : client;
            call = runner.newCall(builder.build());
            // The call is handed to the request before it runs, so a cancel from another thread
            // can reach it while it blocks.
            task.setCall(new CancelableCall(call));
            okhttp3.Response response = call.execute();
            try {
                ResponseBody body = task.progressListener != null
                        ? new Progress(task.progressListener, response.body()) : response.body();
                HttpHeaders headers = new HttpHeaders();
                for (String name : response.headers().names()) {
                    // response.header(name) gives the last value, so only one value is kept for a
                    // repeated header.
                    headers.put(name, response.header(name));
                }
                // bytes() reads the whole body into memory; the finally block closes the response
                // even if reading fails.
                return new Response(response.code(), body.bytes(), headers);
            } finally {
                response.close();
            }
        } catch (IOException | RuntimeException e) {
            // -1000 means the request or the call was canceled; any other failure gives -100.
            // Neither has a body or headers.
            return new Response(task.isCanceled() || (call != null && call.isCanceled()) ? -1000 : -100, null, null);
        }
    }

    /**
     * Compresses a request body when the request carries "Content-Encoding: gzip".
     */
    static class GzipInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Request request = chain.request();
            // Requests without a body or without the gzip marker pass through unchanged.
            if (request.body() == null || !"gzip".equals(request.header("Content-Encoding"))) {
                return chain.proceed(request);
            }
            // Only the body is swapped; the method and the headers stay the same.
            return chain.proceed(request.newBuilder()
                    .method(request.method(), new GzipRequestBody(this, request.body())).build());
        }
    }

    /**
     * A response body that tells its listener how much has been read.
     */
    static class Progress extends ResponseBody {

        final ResultCallback listener;
        final ResponseBody body;
        /**
         * Built once on the first source() call and then reused, so every read of the body goes
         * through the same ProgressSource.
         */
        private BufferedSource source;

        Progress(ResultCallback listener, ResponseBody body) {
            this.listener = listener;
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ProgressSource(this, body.source()));
            }
            return source;
        }
    }
}
