/*
 * Opens one url, fixed when the listener is built, in the app's web screen when the view is
 * clicked.
 */
package com.rt.market.fresh.center.activity;

import android.content.Intent;
import android.view.View;

import com.rt.market.fresh.common.activity.FMWebActivity;

class HelpCenterLinkClickListener implements View.OnClickListener {
    final HelpCenterActivity activity;
    /**
     * Each listener holds a single url, so every link view needs its own instance.
     */
    final String url;

    HelpCenterLinkClickListener(HelpCenterActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, FMWebActivity.class);
        intent.putExtra("URL", url);
        activity.startActivity(intent);
    }
}
