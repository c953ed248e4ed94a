/*
 * Runs when the 3-second welcome timeout fires and opens the main page, but only if AppContext
 * reports it is ready; otherwise it does nothing.
 */
package com.rt.market.fresh.welcome.activity;

import com.rt.market.fresh.application.AppContext;

/**
 * 欢迎页初始化够3 秒 则下一步
 */
class WelcomeRunnable implements Runnable {

    final WelcomeActivity activity;

    WelcomeRunnable(WelcomeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        if (AppContext.isReady()) {
            activity.goToMain();
        }
    }
}
