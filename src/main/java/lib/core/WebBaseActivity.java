/*
 * Base screen whose only content is a WebView built in code. The base activity's callbacks are
 * routed to subclass hooks: onIntentReceived calls parseArguments, initTitleBar calls
 * setupTitleBar, and initViews calls setupWebView and then registerLoginReceiver. onLazyLoad calls
 * loadUrl, and pause, resume and destroy are passed on to the view.
 */
package lib.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import lib.core.bean.TitleBar;

/**
 * Screen showing one WebView under the title bar. Subclasses read their arguments, set up the
 * bar and the view, and load the page in loadUrl.
 */
public abstract class WebBaseActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
    }

    @Override
    protected boolean isCustomLayout(Bundle savedInstanceState) {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected View createContentView() {
        // onPause, onResume, onDestroy and initViews use this field without a null check, so it
        // must be set here before any of them runs.
        webView = new WebView(this);
        return webView;
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);
        // Runs after the base class has handled the intent, so subclasses read their arguments
        // from state that is already set up.
        parseArguments(savedInstanceState, intent);
    }

    protected void parseArguments(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        // Called after the base setup, so a subclass can override what the base class put on the
        // bar.
        setupTitleBar(titleBar);
    }

    protected void setupTitleBar(TitleBar titleBar) {
    }

    @Override
    protected void initViews() {
        // The view is set up before the login receiver is registered, so the receiver can rely on
        // the configured view.
        setupWebView(webView);
        registerLoginReceiver();
    }

    /**
     * Turns on JavaScript and DOM storage, which the pages' scripts need.
     */
    protected void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    protected abstract void setupWebView(WebView webView);

    /**
     * Registers what the page needs to hear about a login; nothing here.
     */
    protected void registerLoginReceiver() {
    }

    @Override
    protected boolean isDataLoaded() {
        // Always false, so the page is never reported as already loaded.
        return false;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The page is loaded only here, after the base class's lazy-load step.
        loadUrl(webView);
    }

    protected abstract void loadUrl(WebView webView);

    @Override
    protected void onBackgrounded() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view leaves its parent before destroy(), so the layout no longer holds it while it
        // is torn down.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
    }
}
