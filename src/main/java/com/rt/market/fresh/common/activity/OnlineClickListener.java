/*
 * Click handler that sends a tap to ChangeEnvironmentActivity.changeEnvironment with the fixed
 * value "Online".
 */
package com.rt.market.fresh.common.activity;

import android.view.View;

class OnlineClickListener implements View.OnClickListener {
    private final ChangeEnvironmentActivity activity;

    OnlineClickListener(ChangeEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.changeEnvironment("Online");
    }
}
