/*
 * Activity that loads the page named by the "URL" intent extra into a WebView and reacts to events
 * from a WebAppBridge. setupWebView creates the bridge, exposes it to page scripts and subscribes
 * this activity as its observer. update then turns title events into toolbar titles, and state
 * events into showing or hiding a loading dialog. onResume syncs cookies for the URL, and
 * onDestroy drops all bridge observers.
 */
package com.rt.market.fresh.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.common.umeng.LibMgrOfUMAnalytics;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.common.webbridge.BridgeWebViewClient;
import com.rt.market.fresh.common.webbridge.WebAppBridge;

import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Observer;

import lib.core.WebBaseActivity;
import lib.core.bean.TitleBar;
import lib.core.util.CollectionUtils;

/**
 * 平台内容Activity
 *
 */
public class FMWebActivity extends WebBaseActivity implements Observer {
    WebView webView;

    private String url;

    private TitleBar titleBar;

    /**
     * 解析参数
     *
     * @param savedInstanceState
     * @param intent
     */
    @Override
    protected void parseArguments(Bundle savedInstanceState, Intent intent) {
        super.parseArguments(savedInstanceState, intent);
        // The value may be null when the extra is missing, and loadUrl then loads nothing.
        url = intent.getStringExtra("URL");
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void setupTitleBar(TitleBar titleBar) {
        super.setupTitleBar(titleBar);
        titleBar.setNavigationIcon(R.drawable.menu_back);
        titleBar.getToolbarShadow().setBackgroundColor(getResources().getColor(R.color.color_line));
        this.titleBar = titleBar;
    }

    /**
     * 设置web控件
     */
    @Override
    protected void setupWebView(WebView mWebView) {
        webView = mWebView;
        initWebSettings();
        webBridge = new WebAppBridge(mWebView);

        BridgeWebViewClient webViewClient = new BridgeWebViewClient(webBridge);
        // Table of file extensions and their MIME types, handed to the client. A LinkedHashMap
        // keeps the four entries in the order they are put.
        LinkedHashMap<String, String> headerInterceptMap = new LinkedHashMap<>();
        headerInterceptMap.put(".webp", "image/webp");
        headerInterceptMap.put(".jpg", "image/jpeg");
        headerInterceptMap.put(".png", "image/png");
        headerInterceptMap.put(".gif", "image/gif");
        webViewClient.setMimeTypes(headerInterceptMap);

        mWebView.setWebViewClient(webViewClient);
        // Scripts in the page reach the bridge through the global name FNJSBridge.
        mWebView.addJavascriptInterface(webBridge, "FNJSBridge");

        // From here on, bridge notifications arrive in update with an event code as data.
        webBridge.addObserver(this);
    }

    @Override
    protected void loadUrl(WebView mWebView) {
        if (!CollectionUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LibMgrOfUMAnalytics.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LibMgrOfUMAnalytics.getInstance().onResume();
        // The bridge is created in setupWebView, so the null check covers a resume that comes
        // before it.
        if(webBridge != null) {
            webBridge.syncCookies(url);
        }
    }

    private WebAppBridge webBridge;

    @Override
    public void update(Observable observable, Object data) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        // The data is an event code that may arrive as any object. Its text must parse as an int,
        // otherwise parseInt throws NumberFormatException.
        int whichType = Integer.parseInt(String.valueOf(data));
        switch (whichType) {
            case WebAppBridge.TITLE_EVENT://标题更新
                if (titleBar != null) {
                    titleBar.setTitle(webBridge.bridgeData.title);
                }
                break;
            case WebAppBridge.STATE_EVENT://加载状态
                if (webBridge.bridgeData.state) {//动画展示中
                    LoadingDialogManager.getInstance().show(this, LoadingDialogManager.TYPE_NORMAL);
                } else {//关闭动画
                    LoadingDialogManager.getInstance().dismissFor(this, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void registerLoginReceiver() {
        super.registerLoginReceiver();
        // Adds a WebActivityUrlLoader for this activity under the LOGIN_SUCCESS_TAG tag, after
        // whatever the base class registers.
        registerObserver(new WebActivityUrlLoader(this, "LOGIN_SUCCESS_TAG"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webBridge.deleteObservers();
    }
}
