/*
 * Tick listener that writes the whole seconds left onto BindThirdRegisterActivity's code button
 * and ends the countdown once none remain.
 */
package com.rt.market.fresh.wxapi;

import com.rt.market.fresh.R;

import lib.core.util.CountdownTimer;

class CountdownCallback implements CountdownTimer.OnTickListener {
    final BindThirdRegisterActivity activity;

    CountdownCallback(BindThirdRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * @param times ms
     */
    @Override
    public void onTick(long times) {
        // times is in milliseconds and integer division truncates. For example, 999 gives 0 and
        // stops the countdown, while 1500 shows 1 followed by the resource string.
        if (times / 1000 == 0) {
            activity.stopCountDown();
        } else {
            // counting stays true while at least one whole second remains.
            activity.counting = true;
            String txtTime = String.format("%d%s",
                    times / 1000, activity.getResources().getString(R.string.login_refresh_auth_sscode));
            activity.codeButton.setText(txtTime);
            activity.codeButton.setTextColor(activity.getResources().getColor(R.color.color_light_grey));
        }
    }
}
