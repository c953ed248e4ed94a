/*
 * Keeps a message string and, each time it is replaced, loads it as a URL into the owning
 * activity's web view.
 */
package com.rt.market.fresh.common.activity;

import com.rt.market.fresh.common.CommonBean;

import lib.core.util.CollectionUtils;

class WebActivityUrlLoader extends CommonBean {

    final FMWebActivity activity;
    WebActivityUrlLoader(FMWebActivity activity, String message) {
        super(message);
        this.activity = activity;
    }

    @Override
    public void setMessage(String message) {
        super.setMessage(message);
        // Loading is skipped while the activity's web view is still null or the message is empty.
        if (activity.webView != null && !CollectionUtils.isEmpty(message)) {
            activity.webView.loadUrl(message);
        }
    }
}
