/*
 * Hands each URL the WebView is about to load to WebAppBridge.handleUrl. True consumes the URL;
 * false lets the WebView load it normally.
 */
package com.rt.market.fresh.common.webbridge;

import android.webkit.WebView;

import lib.core.web.BaseWebViewClient;

public class BridgeWebViewClient extends BaseWebViewClient {
	private WebAppBridge bridge;
	
	public BridgeWebViewClient (WebAppBridge bridge) {
		this.bridge = bridge;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

      return bridge.handleUrl(url);
	}
}
