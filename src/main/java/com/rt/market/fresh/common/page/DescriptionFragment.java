/*
 * Web fragment that loads the URL passed under the "URL" argument key. setupWebView wires a
 * WebAppBridge, exposed to JavaScript as FNJSBridge, and a BridgeWebViewClient with MIME types for
 * four image extensions. It also registers this fragment as an observer of the bridge, so
 * STATE_EVENT notifications show or hide a loading dialog. onResume syncs cookies for the URL, and
 * pause and resume are forwarded to the analytics manager.
 */
package com.rt.market.fresh.common.page;

import android.os.Bundle;
import android.webkit.WebView;

import com.rt.market.fresh.common.umeng.LibMgrOfUMAnalytics;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.common.webbridge.BridgeWebViewClient;
import com.rt.market.fresh.common.webbridge.WebAppBridge;

import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Observer;

import lib.core.BaseWebFragment;
import lib.core.util.CollectionUtils;
import lib.core.widget.CustomWebView;

public class DescriptionFragment extends BaseWebFragment implements Observer {

    private WebAppBridge bridge;

    private CustomWebView.ScrollListener scrollListener;

    private String url;

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // url stays null when the bundle has no "URL" key.
        url = bundle.getString("URL");
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected void setupWebView(CustomWebView webView) {
        bridge = new WebAppBridge(webView);
        BridgeWebViewClient client = new BridgeWebViewClient(bridge);
        // A LinkedHashMap keeps insertion order, so the client receives the extensions in the
        // order listed here.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(".webp", "image/webp");
        map.put(".jpg", "image/jpeg");
        map.put(".png", "image/png");
        map.put(".gif", "image/gif");
        client.setMimeTypes(map);
        webView.setWebViewClient(client);
        webView.addJavascriptInterface(bridge, "FNJSBridge");
        bridge.addObserver(this);
        // setScrollListener must be called before the web view is set up, because the listener is
        // attached only here.
        if (scrollListener != null) {
            webView.setScrollListener(scrollListener);
        }
    }

    @Override
    protected void loadUrl(WebView view) {
        if (!CollectionUtils.isEmpty(url)) {
            view.loadUrl(url);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LibMgrOfUMAnalytics.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LibMgrOfUMAnalytics.getInstance().onResume();
        // bridge stays null until setupWebView has run, so this check covers a resume that comes
        // before setup.
        if (bridge != null) {
            bridge.syncCookies(url);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (!CollectionUtils.isEmpty(arg)) {
            // The argument is parsed as an int. STATE_EVENT shows or hides the loading dialog from
            // the bridge state, and other codes are ignored.
            switch (Integer.parseInt(String.valueOf(arg))) {
                case WebAppBridge.STATE_EVENT:
                    if (bridge.bridgeData.state) {
                        LoadingDialogManager.getInstance().show(this,LoadingDialogManager.TYPE_NORMAL);
                    }else {
                        LoadingDialogManager.getInstance().dismissFor(this,false);
                    }
                 break;
            }
        }
    }

    public void setScrollListener(CustomWebView.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every observer of the bridge, not just this fragment.
        bridge.deleteObservers();
    }
}
