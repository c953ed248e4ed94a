/*
 * Click handler for the QQ entry root view. With no logged-in session it cancels through
 * cancelWeixinLogin; otherwise it only finishes the activity.
 */
package com.rt.market.fresh.wxapi;

import android.view.View;

import com.rt.market.fresh.application.AppSession;

class QQRootClickListener implements View.OnClickListener {
    final QQEntryActivity activity;

    QQRootClickListener(QQEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppSession.getInstance().isLoggedIn()) {
            activity.cancelWeixinLogin();
        } else {
            activity.finish();
        }
    }
}
