package com.rt.market.fresh.address.activity;

import android.view.View;

class DistributionScopeCloseListener implements View.OnClickListener {
    final DistributionScopeActivity activity;

    DistributionScopeCloseListener(DistributionScopeActivity activity) {
        this.activity = activity;
    }

    /**
     * GONE, so the tip also gives up its layout space.
     */
    @Override
    public void onClick(View v) {
        this.activity.layoutScopeTip.setVisibility(View.GONE);
    }
}
