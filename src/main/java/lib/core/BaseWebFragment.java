/*
 * Shows one web page in a fragment whose only content is a CustomWebView built in code rather than
 * from a layout. createContentView creates the view, onViewInit enables JavaScript and DOM storage
 * and then calls setupWebView, and loadData calls loadUrl. The pause, resume and destroy overrides
 * pass the fragment's lifecycle on to the view.
 */
package lib.core;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import lib.core.widget.CustomWebView;

/**
 * Fragment showing one web view. Subclasses set the view up and load the page in loadUrl.
 */
public abstract class BaseWebFragment extends BaseFragment {

    private CustomWebView webView;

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
        // onViewInit and loadData use webView without a null check, so they rely on this method
        // having run first.
        webView = new CustomWebView(getActivity());
        return webView;
    }

    /**
     * Turns on JavaScript and DOM storage, then lets the subclass set the view up.
     */
    @Override
    protected void onViewInit(View view) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setupWebView(webView);
    }

    protected abstract void setupWebView(CustomWebView webView);

    @Override
    protected void loadData() {
        super.loadData();
        loadUrl(webView);
    }

    protected abstract void loadUrl(WebView webView);

    @Override
    public void onPause() {
        super.onPause();
        // webView stays null until createContentView runs, so lifecycle calls made before that do
        // nothing.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The view is taken out of its parent first, so it is no longer in the layout when
            // destroy() tears it down.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
    }
}
