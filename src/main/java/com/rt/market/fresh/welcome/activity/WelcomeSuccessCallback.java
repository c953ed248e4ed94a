/*
 * Continues the welcome flow once app config has loaded: it chooses between the welcome page and
 * the main page, records an entry event, then stores the push client id in the session.
 */
package com.rt.market.fresh.welcome.activity;

import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.getui.GetuiManager;
import com.rt.market.fresh.track.TrackHelper;

import lib.core.http.RequestCallback;

class WelcomeSuccessCallback extends RequestCallback {

    final WelcomeActivity activity;

    WelcomeSuccessCallback(WelcomeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSucceed(int requestId, Object result) {

        activity.loadOrSkip();
        // loadOrSkip only starts a request or navigation, so the entry record and the client id
        // save still run after it.
        TrackHelper.recordEntry("1");
        // 保存个推 clientId
        AppSession.getInstance().setClientId(GetuiManager.getClientId(activity));
    }
}
