package lib.core.http;

import lib.core.http.api.Headers;

/**
 * A finished request: the HTTP status (or -100 when the network failed, -1000 when canceled), the
 * body bytes and the headers.
 */
public class Response {

    private final int code;
    private final byte[] body;
    private final Headers headers;

    public Response(int code, byte[] body, Headers headers) {
        this.code = code;
        this.body = body != null ? body : new byte[0];
        this.headers = headers != null ? headers : new HttpHeaders();
    }

    public int code() {
        return code;
    }

    public byte[] body() {
        return body;
    }

    public Headers headers() {
        return headers;
    }
}
