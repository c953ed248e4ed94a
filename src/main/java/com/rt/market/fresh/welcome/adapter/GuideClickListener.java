/*
 * Opens the main page with the guide item's url as the "PAYLOAD" extra when the guide button is
 * tapped.
 */
package com.rt.market.fresh.welcome.adapter;

import android.content.Intent;
import android.view.View;

import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.welcome.bean.GuideBean;

class GuideClickListener implements View.OnClickListener {
    final GuideAdapter adapter;
    final GuideBean guide;

    GuideClickListener(GuideAdapter adapter, GuideBean guide) {
        this.adapter = adapter;
        this.guide = guide;
    }

    @Override
    public void onClick(View view) {
        if(this.adapter.activity != null) {
            Intent intent = new Intent(this.adapter.activity, MainActivity.class);
            intent.putExtra("PAYLOAD", this.guide.url);
            this.adapter.activity.startActivity(intent);
            this.adapter.activity.finish();
            // Clearing the shared activity reference ignores repeated taps and stops the countdown
            // and finishGuide from navigating again.
            this.adapter.activity = null;
        }

    }
}
