/*
 * Click handler for WXEntryActivity's root view. With no logged-in session it cancels through
 * cancelAndFinish, publishing result 1; otherwise it only finishes the activity.
 */
package com.rt.market.fresh.wxapi;

import android.view.View;

import com.rt.market.fresh.application.AppSession;

class WXRootClickListener implements View.OnClickListener {
    final WXEntryActivity activity;

    WXRootClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppSession.getInstance().isLoggedIn()) {
            activity.cancelAndFinish();
        } else {
            activity.finish();
        }
    }
}
