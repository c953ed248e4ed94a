/*
 * Click handler that sends a tap to ChangeEnvironmentActivity.changeEnvironment with the fixed
 * value "Preview".
 */
package com.rt.market.fresh.common.activity;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    private final ChangeEnvironmentActivity activity;

    PreviewClickListener(ChangeEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.changeEnvironment("Preview");
    }
}
