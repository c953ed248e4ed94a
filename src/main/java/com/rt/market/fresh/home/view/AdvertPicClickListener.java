/*
 * Handles a tap on the advert picture: a non-empty link URL is passed to a new WebAppBridge, and
 * the dialog is dismissed whether or not a link was opened.
 */
package com.rt.market.fresh.home.view;

import android.view.View;

import com.rt.market.fresh.common.webbridge.WebAppBridge;

import lib.core.util.CollectionUtils;

class AdvertPicClickListener implements View.OnClickListener {
    final AdvertShowListener showListener;

    AdvertPicClickListener(AdvertShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onClick(View v) {
        if (!CollectionUtils.isEmpty(showListener.dialog.advertInfo.linkUrl)) {
            WebAppBridge bridge = new WebAppBridge();
            bridge.handleUrl(showListener.dialog.advertInfo.linkUrl);
        }
        showListener.dialog.dismissDialog();
    }
}
