/*
 * Click handler that sends a tap to ChangeEnvironmentActivity.changeEnvironment with the fixed
 * value "Dev".
 */
package com.rt.market.fresh.common.activity;

import android.view.View;

class DevClickListener implements View.OnClickListener {
    private final ChangeEnvironmentActivity activity;

    DevClickListener(ChangeEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.changeEnvironment("Dev");
    }
}
