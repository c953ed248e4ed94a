package lib.core.http;

/**
 * Where and how a request is sent.
 */
public class BaseRequest {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    public String url;
    public int method = METHOD_POST;
    /** Read timeout in milliseconds; 0 keeps the client's own. */
    public int timeout;
    public HttpHeaders headers = new HttpHeaders();
}
