package lib.core.web;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * WebViewClient that serves resources whose path ends in one of the given extensions with the
 * MIME type given for it.
 */
public class BaseWebViewClient extends WebViewClient {

    private LinkedHashMap<String, String> mimeTypes = new LinkedHashMap<>();

    /**
     * Maps a file extension such as ".webp" to the MIME type its resources are served with.
     */
    public void setMimeTypes(LinkedHashMap<String, String> mimeTypes) {
        this.mimeTypes = mimeTypes;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        for (Map.Entry<String, String> entry : mimeTypes.entrySet()) {
            if (path.toLowerCase().endsWith(entry.getKey())) {
                try {
                    InputStream stream = new URL(url).openStream();
                    return new WebResourceResponse(entry.getValue(), null, stream);
                } catch (IOException e) {
                    // Left to the WebView to load as usual.
                    return null;
                }
            }
        }
        return super.shouldInterceptRequest(view, url);
    }
}
