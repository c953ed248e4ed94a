/*
 * Click handler that sends a tap to ChangeEnvironmentActivity.changeEnvironment with the fixed
 * value "Beta", which starts the switch sequence there.
 */
package com.rt.market.fresh.common.activity;

import android.view.View;

class BetaClickListener implements View.OnClickListener {
    private final ChangeEnvironmentActivity activity;

    BetaClickListener(ChangeEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.changeEnvironment("Beta");
    }
}
